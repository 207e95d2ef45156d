/*
 * Robolectric tests of the two banner singletons on a fresh game activity. One is the CSJ native
 * banner, fed through showBanner or handed a test TTNativeAd directly; the other is the GDT banner
 * view. They check placement: full width, a height of width/6.4, a top or bottom rule, and a
 * single layer in the content view. They also check the button chosen by interaction type, a
 * picture fetched over HTTP from a local server, and closing by the close button or closeBanner.
 * Throughout, the show and close events recorded on an IBannerListener are checked.
 */
package com.dortetix.adtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.android.MainActivity;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    private Activity activity;
    private int width;
    /**
     * Its calls list holds each listener call as text such as "show(true)", in order, which the
     * assertions compare.
     */
    private final Recorder recorder = new Recorder();

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Screen width in pixels, the base of every placement check.
        width = Utils.GetScreenSize(activity).widthPixels;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(String name) {
        return activity.findViewById(Utils.GetidIdentifier(activity, name));
    }

    /**
     * Children of the content view; showing a banner again must not add a second layer.
     */
    private int layers() {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
    }

    /**
     * A strip spans the screen width, is width/6.4 tall (320 gives 50) and carries the given
     * parent-alignment rule.
     */
    private void assertStrip(View strip, int rule) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) strip.getLayoutParams();
        assertEquals(width, lp.width);
        assertEquals(Math.round(width / 6.4f), lp.height);
        assertEquals(RelativeLayout.TRUE, lp.getRules()[rule]);
    }

    /** A native ad of the test's own, as the CSJ SDK would hand it over. */
    private static final class TestAd implements TTNativeAd {
        /**
         * Download hookup values set by the banner are kept here so tests can check them.
         */
        final int interactionType;
        final String imageUrl;
        TTAppDownloadListener downloadListener;
        Activity downloadActivity;

        TestAd(int interactionType, String imageUrl) {
            this.interactionType = interactionType;
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return "title";
        }

        public String getDescription() {
            return "description";
        }

        /**
         * Without a URL the list is empty, so the banner has no picture to load.
         */
        public List<TTImage> getImageList() {
            if (imageUrl == null) {
                return Collections.emptyList();
            }
            return Collections.singletonList(new TTImage() {
                public boolean isValid() {
                    return true;
                }

                public String getImageUrl() {
                    return imageUrl;
                }
            });
        }

        public int getInteractionType() {
            return interactionType;
        }

        public void setActivityForDownloadApp(Activity activity) {
            downloadActivity = activity;
        }

        public void setDownloadListener(TTAppDownloadListener listener) {
            downloadListener = listener;
        }

        public TTAdDislike getDislikeDialog(Activity activity) {
            return null;
        }

        /**
         * Does nothing: these tests simulate no ad clicks.
         */
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                               View dislikeView, AdInteractionListener listener) {
        }
    }

    @Test
    public void csjBannerShowsAtTopThenBottomOnce() {
        CSJBannerAd ad = CSJBannerAd.GetInstance(activity);
        ad.setBannerListener(recorder.of(IBannerListener.class));
        ad.showBanner(0, "945000001");
        idle();
        View container = view("lsrl_tt_bannerContainer");
        assertEquals(View.VISIBLE, container.getVisibility());
        assertStrip(container, RelativeLayout.ALIGN_PARENT_TOP);
        // A top banner is pushed down by the window's top inset, as getOffsetY reports it.
        assertEquals(Utils.getOffsetY(activity), ((RelativeLayout.LayoutParams) container.getLayoutParams()).topMargin);
        assertEquals("945000001 #1", ((TextView) view("tv_ttbanner_ad_title")).getText().toString());
        assertEquals("ad 1 of 1 for code id 945000001", ((TextView) view("tv_ttbanner_ad_desc")).getText().toString());

        // Showing at position 1 moves the same container to the bottom instead of adding another.
        ad.showBanner(1, "945000001");
        idle();
        assertStrip(container, RelativeLayout.ALIGN_PARENT_BOTTOM);
        assertEquals(1, layers());

        // An empty code id fails the load, and this is reported as show(false).
        ad.showBanner(0, "");
        idle();
        assertEquals(Arrays.asList("show(true)", "show(true)", "show(false)"), recorder.calls);
    }

    @Test
    public void csjBannerPictureComesThroughVolley() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 320 × 45 PNG, served from a local HTTP server on a free port.
        ImageIO.write(new BufferedImage(320, 45, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/banner.png", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream body = exchange.getResponseBody()) {
                png.writeTo(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/banner.png";
            // The picture arrives off the main thread, so the loop idles the looper and sleeps
            // until a drawable is set or ten seconds pass.
            CSJBannerAd.GetInstance(activity).showNativeBannerAd(new TestAd(2, url));
            ImageView icon = view("lsiv_banner_icon");
            long deadline = System.currentTimeMillis() + 10000;
            while (icon.getDrawable() == null && System.currentTimeMillis() < deadline) {
                idle();
                Thread.sleep(20);
            }
            assertNotNull(icon.getDrawable());
            int height = Math.round(width / 6.4f);
            assertEquals(height, icon.getLayoutParams().height);
            // The icon keeps the image's ratio at the strip height: for a width of 320, the height
            // is 50 and the icon width is 320/45 × 50 truncated, which is 355.
            assertEquals((int) (320f / 45 * height), icon.getLayoutParams().width);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void csjBannerButtonFollowsInteractionType() {
        CSJBannerAd ad = CSJBannerAd.GetInstance(activity);
        // With type 4 the button is shown, and the ad is given a download listener and the
        // activity.
        TestAd download = new TestAd(4, null);
        ad.showNativeBannerAd(download);
        idle();
        TextView button = view("lslook_ttbanner_btn");
        assertEquals(View.VISIBLE, button.getVisibility());
        assertNotNull(download.downloadListener);
        assertSame(activity, download.downloadActivity);

        // Type 5 changes the button's text.
        ad.showNativeBannerAd(new TestAd(5, null));
        idle();
        assertEquals("立即拨打", button.getText().toString());

        // Type 1 hides the button.
        ad.showNativeBannerAd(new TestAd(1, null));
        idle();
        assertEquals(View.GONE, button.getVisibility());

        // The same button is reused across ads, so type 3 must make it visible again after type 1
        // hid it, and set its own text.
        ad.showNativeBannerAd(new TestAd(3, null));
        idle();
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("查看详情", button.getText().toString());
    }

    @Test
    public void csjBannerClosesByDislikeAndCloseBanner() {
        CSJBannerAd ad = CSJBannerAd.GetInstance(activity);
        ad.setBannerListener(recorder.of(IBannerListener.class));
        ad.showBanner(0, "945000001");
        idle();
        View container = view("lsrl_tt_bannerContainer");
        // The strip's close button hides it without an event; only closeBanner reports
        // close(true), as the final list shows.
        view("btn_ttbanner_close").performClick();
        idle();
        assertEquals(View.GONE, container.getVisibility());

        ad.showBanner(0, "945000001");
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        ad.closeBanner();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(Arrays.asList("show(true)", "show(true)", "close(true)"), recorder.calls);
    }

    @Test
    public void gdtBannerShowsReplacesAndCloses() {
        GDTBannerAd ad = GDTBannerAd.GetInstance(activity);
        ad.setBannerListener(recorder.of(IBannerListener.class));
        ad.showBanner(0, "1101234567", "3000001");
        idle();
        FrameLayout container = view("lsbannerContainer");
        // The GDT container holds exactly one UnifiedBannerView.
        assertEquals(1, container.getChildCount());
        View first = container.getChildAt(0);
        assertTrue(first instanceof UnifiedBannerView);
        assertStrip(container, RelativeLayout.ALIGN_PARENT_TOP);
        assertEquals(Arrays.asList("show(true)"), recorder.calls);

        // A second showBanner replaces the view with a new one instead of adding a child, and
        // moves the strip to the bottom.
        ad.showBanner(1, "1101234567", "3000001");
        assertEquals(1, container.getChildCount());
        assertNotSame(first, container.getChildAt(0));
        assertStrip(container, RelativeLayout.ALIGN_PARENT_BOTTOM);
        assertEquals(1, layers());

        // closed before its load answers: the destroyed banner reports nothing
        ad.closeBanner();
        idle();
        // closeBanner empties the container, and only one close(true) follows.
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("show(true)", "close(true)"), recorder.calls);
    }

    @Test
    public void gdtBannerWithoutPositionIdToastsNoAd() {
        GDTBannerAd ad = GDTBannerAd.GetInstance(activity);
        ad.setBannerListener(recorder.of(IBannerListener.class));
        // An empty position id gets the SDK's no-ad error, which is toasted with its code and
        // message and reported as show(false).
        ad.showBanner(0, "1101234567", "");
        idle();
        assertEquals("onNoAD, error code: 4001, error msg: app id or position id is empty",
                ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("show(false)"), recorder.calls);
    }
}
