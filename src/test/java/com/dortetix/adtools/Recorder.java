package com.dortetix.adtools;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Listeners of any interface that write down each call they get, as "name(arg, arg)". */
public final class Recorder {
    public final List<String> calls = new ArrayList<>();

    public <T> T of(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String list = args == null ? "" : Arrays.toString(args);
            calls.add(method.getName() + "(" + (list.isEmpty() ? "" : list.substring(1, list.length() - 1)) + ")");
            return null;
        }));
    }
}
