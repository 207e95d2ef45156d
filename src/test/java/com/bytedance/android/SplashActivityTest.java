/*
 * Tests of app start and the splash screen under Robolectric, driven by the manifest's meta-data.
 * setMetaData overwrites that meta-data in a test to choose GDT or an empty code id. Each test
 * launches the launcher activity with the real launch intent and moves main-looper time. It then
 * checks views, toasts, and whether MainActivity was started while the splash finishes. Private
 * members of CSJSplashAd are reached by reflection, to feed it a load that returns no ad.
 */
package com.bytedance.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.dortetix.adtools.CSJSplashAd;
import com.dortetix.adtools.LSGameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Advances looper time by the given milliseconds; 0 runs only tasks that are already due.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Edits the package's meta-data bundle in place; the activity reads it in onCreate, so this
     * must be called before launch().
     */
    private static void setMetaData(String name, String value) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(name, value);
    }

    /** Starts the manifest's launcher activity as Android does. */
    private static SplashActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest no longer names SplashActivity as the launcher.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /**
     * The splash must have started MainActivity and also called finish.
     */
    private static void assertWentToMain(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static <T extends View> T view(Activity activity, String name) {
        return activity.findViewById(com.dortetix.adtools.Utils.GetidIdentifier(activity, name));
    }

    @Test
    public void appStartInitialisesCsjWithManifestAppId() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LSGameApplication);
        // The SDK's init log line must carry the manifest's CSJ app id; the trailing space stops a
        // longer id that starts with these digits from matching.
        assertTrue(ShadowLog.getLogsForTag("TTAdSdk").stream().anyMatch(log -> log.msg.contains("appId=5001234 ")));
    }

    @Test
    public void csjSplashShowsAdAndLogoThenMain() {
        SplashActivity splash = launch();
        idleFor(0);
        ViewGroup container = view(splash, "splash_ad_Container");
        assertEquals(1, container.getChildCount());
        View logo = view(splash, "splash_ad_logo");
        assertEquals(View.VISIBLE, logo.getVisibility());
        // image_splash is 200 x 100
        assertEquals(splash.getResources().getDisplayMetrics().widthPixels / 2, logo.getLayoutParams().height);
        // Nothing is started yet: the splash stays up until its time runs out.
        assertNull(shadowOf(splash).getNextStartedActivity());

        idleFor(5000);
        assertWentToMain(splash);
    }

    @Test
    public void csjSplashErrorToastsAndGoesToMain() {
        // An empty code id makes the load fail at once; the error text is toasted and the splash
        // still moves on.
        setMetaData("SplashCodeId", "");
        SplashActivity splash = launch();
        idleFor(0);
        assertEquals("code id is empty", ShadowToast.getTextOfLatestToast());
        assertWentToMain(splash);
    }

    @Test
    public void csjSplashFallbackActsOnlyWithoutCallback() {
        SplashActivity splash = launch();
        CSJSplashAd ad = new CSJSplashAd(splash, "887654321");
        // the fallback's message, as if the 3 s had passed before the load answered
        ad.handleMsg(Message.obtain(null, 1));
        assertEquals("广告已超时，跳到主页面", ShadowToast.getTextOfLatestToast());
        assertWentToMain(splash);

        // Once the first message has acted, a second one must neither toast again nor start
        // another activity.
        idleFor(0);
        ad.handleMsg(Message.obtain(null, 1));
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void csjSplashWithoutAdGoesToMain() throws Exception {
        SplashActivity splash = launch();
        CSJSplashAd ad = new CSJSplashAd(splash, "887654321");
        // an SDK whose load answers with no ad
        Field adNative = CSJSplashAd.class.getDeclaredField("mTTAdNative");
        adNative.setAccessible(true);
        adNative.set(ad, Proxy.newProxyInstance(TTAdNative.class.getClassLoader(), new Class<?>[]{TTAdNative.class},
                (proxy, method, args) -> {
                    ((TTAdNative.SplashAdListener) args[1]).onSplashAdLoad(null);
                    return null;
                }));
        // loadSplashAd is private, so it is invoked by reflection with the proxy in place.
        Method load = CSJSplashAd.class.getDeclaredMethod("loadSplashAd", String.class);
        load.setAccessible(true);
        load.invoke(ad, "887654321");
        // Even with a null ad, the splash must move on to MainActivity.
        assertWentToMain(splash);
    }

    @Test
    public void gdtSplashCountsDownAndSkips() {
        setMetaData("SplashAd", "GDT");
        SplashActivity splash = launch();
        idleFor(0);
        TextView skip = view(splash, "splash_skip_tv");
        // The skip label must be fully opaque once the ad shows.
        assertEquals(1f, skip.getAlpha(), 0f);
        assertEquals(View.VISIBLE, view(splash, "splash_ad_logo").getVisibility());
        // The label counts the seconds left: 5 at first, 4 one second later.
        assertEquals("点击跳过 5", skip.getText().toString());
        idleFor(1000);
        assertEquals("点击跳过 4", skip.getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // A click on skip ends the splash without waiting out the countdown.
        skip.performClick();
        idleFor(0);
        assertWentToMain(splash);
    }

    @Test
    public void gdtSplashNoAdToastsAndGoesToMain() {
        setMetaData("SplashAd", "GDT");
        setMetaData("SplashCodeId", "");
        SplashActivity splash = launch();
        idleFor(0);
        // The GDT SDK's error for an empty id is toasted, and the splash still moves on.
        assertEquals("app id or position id is empty", ShadowToast.getTextOfLatestToast());
        assertWentToMain(splash);
    }
}
