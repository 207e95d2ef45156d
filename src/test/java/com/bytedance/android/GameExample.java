/*
 * Drives the app end to end under Robolectric and prints what happens instead of asserting it. The
 * launcher splash runs for six simulated seconds, and its next intent is given wake-up data and
 * opens the game activity. Then each call the game's scripts would make is issued in turn, with
 * listeners that print. Main-looper time is advanced after each asynchronous call, so queued
 * callbacks are delivered and printed before the next step.
 */
package com.bytedance.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dortetix.adtools.CSJBannerAd;
import com.dortetix.adtools.CSJRewardVideoAd;
import com.dortetix.adtools.GDTBannerAd;
import com.dortetix.adtools.GDTRewardVideoAd;
import com.dortetix.adtools.IBannerListener;
import com.dortetix.adtools.IDortetixRewardVideoAdListener;
import com.qq.e.ads.banner2.UnifiedBannerADListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;

/**
 * The start: does the game engine's part, which cannot run here. Android's part (the manifest's
 * Application, then its launcher activity) is played by Robolectric; then the calls that the game's
 * scripts make, each once. Run with: mvn -B test -Dtest=GameExample. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /** A listener of the game's scripts: prints what it receives. */
    private static <T> T printing(Class<T> type) {
        // A dynamic proxy for the listener interface: every method prints its name and arguments
        // and returns null. That suits void or object-returning methods; a primitive return type
        // would fail when null is unboxed.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // args is null for a method without parameters, which prints as ().
            System.out.println("  " + type.getSimpleName() + "." + method.getName()
                    + (args == null ? "()" : Arrays.toString(args)));
            return null;
        }));
    }

    /**
     * Advances the main looper's clock by the given whole seconds and runs every task due in that
     * span; text that is not a number throws.
     */
    private static void run(String seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(seconds)));
    }

    @Test
    public void play() {
        // Sends android.util.Log output to standard out, so the SDKs' log lines appear among the
        // prints.
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("== application: " + app.getClass().getName());

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the splash through create, start and resume, so its onCreate picks the ad
        // network from the meta-data.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        System.out.println("== launcher: " + splash.getClass().getName());
        // Six seconds is more than the splash lasts (the tests expect the move by five), so a next
        // started activity is there to read.
        run("6");
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Gives the intent a link with query parameters, so the wake-up info step further down has
        // parameters to report.
        next.setData(Uri.parse("bwxsc://wakeup?channel=example&inviter=42"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity game = controller.get();
        System.out.println("== game activity: " + game.getClass().getName());

        System.out.println("== window banner");
        game.doRefreshBanner(Utils.GetApplicationMetaData(game, "GDTAppId", "String"), "3000001",
                printing(UnifiedBannerADListener.class));
        run("1");
        game.doCloseBanner();

        System.out.println("== analytics");
        game.setRegister("wechat", true);
        // Arguments in order: content type, name, id, count, payment channel, currency, success
        // flag and amount, as the purchase event in AppLog shows.
        game.setPurchase("gift", "gold", "g1", 2, "alipay", "¥", true, 6);
        game.setUpdateLevel(7);
        game.onEventV3("button_click", "name:start;page:home");
        game.setUserUniqueID("player-1");

        System.out.println("== wake-up info");
        game.run(game);
        run("1");

        System.out.println("== meta-data");
        System.out.println("CSJAppId = " + Utils.GetApplicationMetaData(game, "CSJAppId", "String"));
        // an int setting of the game's own, as a manifest would give it with android:value="3"
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("StartLevel", 3);
        // The int reader returns the value put just above, 3.
        System.out.println("StartLevel = " + Utils.GetApplicationMetaDataInt(game, "StartLevel"));

        System.out.println("== CSJ banner");
        CSJBannerAd csjBanner = CSJBannerAd.GetInstance(game);
        csjBanner.setBannerListener(printing(IBannerListener.class));
        // The first argument is the position: 0 puts the strip at the top, 1 at the bottom.
        csjBanner.showBanner(0, "945000001");
        run("1");
        csjBanner.closeBanner();

        System.out.println("== GDT banner");
        GDTBannerAd gdtBanner = GDTBannerAd.GetInstance(game);
        gdtBanner.setBannerListener(printing(IBannerListener.class));
        gdtBanner.showBanner(1, Utils.GetApplicationMetaData(game, "GDTAppId", "String"), "3000001");
        run("1");
        gdtBanner.closeBanner();

        System.out.println("== CSJ reward video");
        CSJRewardVideoAd csjReward = CSJRewardVideoAd.GetInstance(game);
        System.out.println("load returns " + csjReward.LoadRewardVideoAd("945000002", 1,
                printing(IDortetixRewardVideoAdListener.class)));
        run("1");
        // Show is called only after a second of idling, so the load callbacks have already been
        // printed.
        System.out.println("show returns " + csjReward.ShowRewardVideoAd());
        run("1");

        System.out.println("== GDT reward video");
        GDTRewardVideoAd gdtReward = GDTRewardVideoAd.GetInstance(game);
        System.out.println("load returns " + gdtReward.LoadRewardVideoAd(
                Utils.GetApplicationMetaData(game, "GDTAppId", "String"), "2000001",
                printing(IDortetixRewardVideoAdListener.class)));
        run("1");
        System.out.println("show returns " + gdtReward.ShowRewardVideoAd());
        run("1");

        // Runs the game activity through pause, stop and destroy, as on exit.
        controller.pause().stop().destroy();
    }
}
