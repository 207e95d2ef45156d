/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not available here: see README.md.
 * Only the members that the project calls; every answer is made from the request and comes through
 * the main looper, never inside the call that asked.
 */
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
