/*
 * Robolectric tests of the game activity. A CSJ native banner must hide when the activity pauses
 * or the user leaves, while session lines go to the AppLog tag. A GDT banner added as its own
 * window must be sized correctly, reused and removed. Analytics calls must log JSON events, and
 * wake-up link parameters must reach the callback. Each check reads log tags, the window manager's
 * view list or view visibility after idling the main looper.
 */
package com.bytedance.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dortetix.adtools.CSJBannerAd;
import com.dortetix.adtools.Recorder;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs every task already due on the main looper without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Messages logged under the tag, in the order they were written.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Views in the window manager that are GDT banner views, that is, banners added as windows of
     * their own rather than into the layout.
     */
    private static List<View> bannerWindows(MainActivity activity) {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews().stream().filter(view -> view instanceof UnifiedBannerView).collect(Collectors.toList());
    }

    @Test
    public void lifecycleLogsSessionAndHidesNativeBanner() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        CSJBannerAd banner = CSJBannerAd.GetInstance(activity);
        banner.showBanner(0, "945000001");
        idle();
        View container = activity.findViewById(com.dortetix.adtools.Utils.GetidIdentifier(activity, "lsrl_tt_bannerContainer"));
        assertEquals(View.VISIBLE, container.getVisibility());

        // A pause and resume must hide the banner; the log holds setup's resume, then this pause
        // and this resume.
        controller.pause().resume();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(Arrays.asList("session resume MainActivity", "session pause MainActivity",
                "session resume MainActivity"), logs("AppLog"));

        banner.showBanner(0, "945000001");
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        // userLeaving triggers the activity's user-leave hint, which must also hide the banner.
        controller.userLeaving();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void windowBannerRefreshesOnceAndCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Recorder recorder = new Recorder();
        UnifiedBannerADListener listener = recorder.of(UnifiedBannerADListener.class);
        activity.doRefreshBanner("1101234567", "3000001", listener);
        List<View> windows = bannerWindows(activity);
        assertEquals(1, windows.size());
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) windows.get(0).getLayoutParams();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, lp.width);
        // Height is the width divided by 6.4 and rounded: a width of 320 gives 50.
        assertEquals(Math.round(width / 6.4f), lp.height);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, lp.gravity);
        idle();
        assertEquals(Arrays.asList("onADReceive()", "onADExposure()"), recorder.calls);

        // Refreshing while the window exists must leave the same single window, not add a second
        // one.
        activity.doRefreshBanner("1101234567", "3000001", listener);
        assertEquals(windows, bannerWindows(activity));
        // closed before the second load answers: the destroyed banner reports nothing
        activity.doCloseBanner();
        // A second close must not throw when there is no window left to remove.
        activity.doCloseBanner();
        idle();
        assertEquals(0, bannerWindows(activity).size());
        assertEquals(2, recorder.calls.size());

        activity.doRefreshBanner("1101234567", "3000001", listener);
        // After a close, a refresh creates a new banner view instead of reusing the destroyed one.
        assertNotSame(windows.get(0), bannerWindows(activity).get(0));
    }

    @Test
    public void analyticsCallsReachAppLog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the session lines from setup, so only the analytics lines are compared.
        ShadowLog.clear();
        activity.setRegister("wechat", true);
        activity.setPurchase("gift", "gold", "g1", 2, "alipay", "¥", true, 6);
        activity.setUpdateLevel(7);
        // The expected log shows the pairs split on ';' and then ':': "b" has no value and is
        // dropped, and "c:2:3" keeps only 2.
        activity.onEventV3("x", "a:1;b;c:2:3");
        activity.setUserUniqueID("u1");
        assertEquals(Arrays.asList(
                "event register {\"method\":\"wechat\",\"is_success\":true}",
                "event purchase {\"content_type\":\"gift\",\"content_name\":\"gold\",\"content_id\":\"g1\","
                        + "\"content_num\":2,\"payment_channel\":\"alipay\",\"currency\":\"¥\",\"is_success\":true,"
                        + "\"currency_amount\":6}",
                "event update_level {\"level\":7}",
                "event x {\"a\":\"1\",\"c\":\"2\"}",
                "user_unique_id u1"), logs("AppLog"));
    }

    @Test
    public void wakeupInfoReachesCallback() {
        // A VIEW intent carrying a link with query parameters; each parameter is expected back as
        // a string field of the JSON.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bwxsc://wakeup?channel=c1&uid=u2"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        activity.run(activity);
        // Idles so that any posted delivery has happened before the log is read.
        idle();
        assertEquals(Arrays.asList("wakeup info to game: {\"channel\":\"c1\",\"uid\":\"u2\"}"), logs("ShareInstall"));
    }
}
