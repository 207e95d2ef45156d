/*
 * Robolectric tests that drive the project's CSJ and GDT reward-video wrappers against the stub
 * SDKs, with a fresh MainActivity built before each test. Each listener is a Recorder proxy, so a
 * test checks the exact sequence of callback names and arguments. The stubs answer only through
 * posts to the main looper, so every load or show is followed by idle() before its calls are read.
 * A load or show that goes ahead is expected to return 0, and a refused show 1, 2 or 3.
 */
package com.dortetix.adtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import com.bytedance.android.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    private Activity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs every task already posted to the main looper; without it the recorders would still be
     * empty when the assertions run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void csjRewardVideoLoadsShowsOnceAndRewards() {
        CSJRewardVideoAd ad = CSJRewardVideoAd.GetInstance(activity);
        Recorder recorder = new Recorder();
        assertEquals(0, ad.LoadRewardVideoAd("945000001", 1, recorder.of(IDortetixRewardVideoAdListener.class)));
        idle();
        assertEquals(2, recorder.calls.size());
        assertTrue(recorder.calls.get(0).startsWith("onRewardVideoAdLoad("));
        // Recorder writes the ad object through its toString, so only its being non-null can be
        // checked here, unlike GDT, which reports null.
        assertNotEquals("onRewardVideoAdLoad(null)", recorder.calls.get(0));
        assertEquals("onRewardVideoCached()", recorder.calls.get(1));

        recorder.calls.clear();
        assertEquals(0, ad.ShowRewardVideoAd());
        idle();
        // The reward amount 100 and its name must reach the stub through the AdSlot that the
        // wrapper builds.
        assertEquals(Arrays.asList("onAdShow()", "onVideoComplete()", "onRewardVerify(true, 100, 元宝)", "onAdClose()"),
                recorder.calls);
        // After one show, a second show of the same ad is expected to return 1 and produce no
        // callbacks.
        assertEquals(1, ad.ShowRewardVideoAd());
    }

    @Test
    public void csjRewardVideoErrorsAndLaterListener() {
        CSJRewardVideoAd ad = CSJRewardVideoAd.GetInstance(activity);
        Recorder empty = new Recorder();
        ad.LoadRewardVideoAd("", 1, empty.of(IDortetixRewardVideoAdListener.class));
        idle();
        // An empty code id makes the stub's loader post its error 40004 instead of an ad.
        assertEquals(Arrays.asList("onError(40004, code id is empty)"), empty.calls);

        Recorder first = new Recorder();
        Recorder later = new Recorder();
        ad.LoadRewardVideoAd("945000001", 1, first.of(IDortetixRewardVideoAdListener.class));
        // Both loads are made before idle, and all 4 calls (load and cached from each request)
        // reach the later listener, so the wrapper is expected to report to the most recent
        // listener.
        ad.LoadRewardVideoAd("945000002", 2, later.of(IDortetixRewardVideoAdListener.class));
        idle();
        assertEquals(0, first.calls.size());
        assertEquals(4, later.calls.size());
    }

    @Test
    public void gdtRewardVideoLoadsShowsOnceAndRewards() {
        GDTRewardVideoAd ad = GDTRewardVideoAd.GetInstance(activity);
        Recorder recorder = new Recorder();
        assertEquals(0, ad.LoadRewardVideoAd("1101234567", "2000001", recorder.of(IDortetixRewardVideoAdListener.class)));
        idle();
        assertEquals(Arrays.asList("onRewardVideoAdLoad(null)", "onRewardVideoCached()"), recorder.calls);

        recorder.calls.clear();
        assertEquals(0, ad.ShowRewardVideoAd());
        idle();
        // GDT's stub fires onReward before onVideoComplete, so the mapped order differs from the
        // CSJ test.
        assertEquals(Arrays.asList("onAdShow()", "onRewardVerify(true, 100, 元宝)", "onVideoComplete()", "onAdClose()"),
                recorder.calls);
        assertEquals(2, ad.ShowRewardVideoAd());
    }

    @Test
    public void gdtRewardVideoNotLoadedExpiredOrFailed() {
        // A new instance rather than GetInstance, so the first show meets an ad that has never
        // loaded and is expected to return 3.
        GDTRewardVideoAd ad = new GDTRewardVideoAd(activity);
        Recorder recorder = new Recorder();
        assertEquals(3, ad.ShowRewardVideoAd());

        ad.LoadRewardVideoAd("1101234567", "2000001", recorder.of(IDortetixRewardVideoAdListener.class));
        idle();
        // the stand-in's ad expires 30 minutes after its load; 1 s before that it is not shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30).minusSeconds(1));
        assertEquals(1, ad.ShowRewardVideoAd());

        recorder.calls.clear();
        ad.LoadRewardVideoAd("1101234567", "", recorder.of(IDortetixRewardVideoAdListener.class));
        idle();
        // GDT reports an empty position id as error 4001 through onError.
        assertEquals(Arrays.asList("onError(4001, app id or position id is empty)"), recorder.calls);
    }
}
