/*
 * Shows a single native ad from the TTAdSdk as a banner laid over the current activity, with one
 * helper per activity. showBanner records the position and code id, then on the UI thread
 * _showBanner requests one ad. The first ad returned goes to showNativeBannerAd, which inflates
 * the banner layout once, fills it, registers its clickable views and starts a Volley image load.
 * The outcome reaches the optional IBannerListener as show(true) or show(false), and closeBanner
 * or the dislike dialog hides the container again. The static activity field is shared by every
 * instance and decides when GetInstance replaces the helper.
 */
package com.dortetix.adtools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

public class CSJBannerAd {
    private static final String TAG = "Unity";
    private static volatile CSJBannerAd instance = null;
    /**
     * Static and overwritten by every constructor call. GetInstance compares callers against it,
     * and all UI work and resource lookups use it.
     */
    private static Activity activity;
    /**
     * A Volley queue for this instance only; GetInstance stops it when the helper is replaced for
     * another activity.
     */
    private RequestQueue mQueue ;

    public CSJBannerAd(Activity mContext){
        activity = mContext;
        mQueue = Volley.newRequestQueue(mContext);
    }
    /**
     * Optional, and every use checks it for null. It receives show after each load attempt and
     * close(true) from closeBanner.
     */
    IBannerListener iBannerListener;
    public void setBannerListener(IBannerListener iBannerListener){
        this.iBannerListener = iBannerListener;
    }
    /**
     * A new instance is created whenever the activity changes, and the old one's request queue is
     * stopped. The old listener, views and init state are not carried over, so the banner layer is
     * inflated again.
     */
    public static CSJBannerAd GetInstance(Activity mContext){
        if(instance == null || mContext != activity){
            if(instance!=null)
                instance.mQueue.stop();
            instance = new CSJBannerAd(mContext);
        }
        return instance;
    }

    /**
     * Position 0 puts the banner at the top and any other value at the bottom. Both fields are set
     * before posting because _showBanner reads them on the UI thread.
     */
    public void showBanner(int position, String codeId) {
        m_position = position;
        m_codeId = codeId;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _showBanner();
            }
        });
    }

    /**
     * Set once the layout is inflated and added, so init attaches only one banner layer per
     * instance.
     */
    boolean mInitOk = false;
    RelativeLayout lsrl_tt_bannerContainer;
    Button btn_ttbanner_close;
    TextView lslook_ttbanner_btn;
    TextView tv_ttbanner_ad_title;
    TextView tv_ttbanner_ad_desc;
    ImageView lsiv_banner_icon;
    LinearLayout tv_source_desc_layout;
    /**
     * Must run on the UI thread. The layout and view ids are looked up by name through Utils, and
     * the inflated view is added over the whole content area, with MATCH_PARENT in both
     * directions.
     */
    void init(){
        if(!mInitOk){
            LayoutInflater inflater = LayoutInflater.from(activity.getBaseContext());
            View bannerView = inflater.inflate(Utils.GetlayoutIdentifier(activity,"ad_ttbanner_view"), null, false);
            lsrl_tt_bannerContainer = bannerView.findViewById(Utils.GetidIdentifier(activity,"lsrl_tt_bannerContainer"));
            lslook_ttbanner_btn = bannerView.findViewById(Utils.GetidIdentifier(activity,"lslook_ttbanner_btn"));
            btn_ttbanner_close = bannerView.findViewById(Utils.GetidIdentifier(activity,"btn_ttbanner_close"));
            tv_ttbanner_ad_title = bannerView.findViewById(Utils.GetidIdentifier(activity,"tv_ttbanner_ad_title"));
            tv_ttbanner_ad_desc = bannerView.findViewById(Utils.GetidIdentifier(activity,"tv_ttbanner_ad_desc"));
            lsiv_banner_icon = bannerView.findViewById(Utils.GetidIdentifier(activity,"lsiv_banner_icon"));
            tv_source_desc_layout = bannerView.findViewById(Utils.GetidIdentifier(activity,"tv_source_desc_layout"));
            activity.addContentView(bannerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            mInitOk = true;
        }
    }

    private TTAdNative ttadNative;
    int m_position;
    String m_codeId;
    /**
     * Creates the ad loader on first use and reuses it for every later request from this instance.
     */
    private TTAdNative createAdNative(Context mContext) {
        if (ttadNative == null) {
            ttadNative = TTAdSdk.getAdManager().createAdNative(mContext);
        }
        return ttadNative;
    }

    /**
     * Requests exactly one ad at an accepted image size of 640 x 90. An error and an empty result
     * both report show(false); otherwise only the first ad is displayed.
     */
    void _showBanner(){
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(m_codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 90)
                .setNativeAdType(1)
                .setAdCount(1)
                .build();

        ttadNative = createAdNative(activity);
        ttadNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, message+"_"+code);
                if(iBannerListener!=null)
                    iBannerListener.show(false);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                if(ads.size()==0){
                    if(iBannerListener!=null)
                        iBannerListener.show(false);
                    return;
                }

                Log.i(TAG, "bannerAdLoaded 加载成功！！");
                showNativeBannerAd(ads.get(0));
            }
        });
    }
    TTNativeAd nativeAd;
    /**
     * A null ad returns quietly without telling the listener. The ad is stored first. Inside the
     * runnable, init must come before setBannerAdData, because the view fields stay null until the
     * layout is inflated.
     */
    public void showNativeBannerAd(TTNativeAd ad) {
        if (ad == null)
            return;
        nativeAd = ad;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                init();
                setBannerAdData();
                if(iBannerListener!=null)
                    iBannerListener.show(true);
            }
        });

    }

    /**
     * The container takes the full screen width at a 6.4:1 ratio, so a 720-pixel-wide screen gives
     * 720 / 6.4 = 112.5, rounded to 113 pixels high. At the top it is pushed down by
     * Utils.getOffsetY; at the bottom no margin is set.
     */
    private void setBannerAdData() {
        lsrl_tt_bannerContainer.setVisibility(View.VISIBLE);
        DisplayMetrics dm = Utils.GetScreenSize(activity);
        RelativeLayout.LayoutParams bannerlp = new RelativeLayout.LayoutParams(dm.widthPixels, Math.round(dm.widthPixels / 6.4f));
        if(m_position==0) {
            bannerlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            bannerlp.topMargin = Utils.getOffsetY(activity);
        }
        else {
            bannerlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        lsrl_tt_bannerContainer.setLayoutParams(bannerlp);

        tv_ttbanner_ad_title.setText(nativeAd.getTitle());
        tv_ttbanner_ad_desc.setText(nativeAd.getDescription());

        TextView mCreativeButton = lslook_ttbanner_btn;
        //绑定dislike点击事件
        bindDislikeAction(nativeAd,
                btn_ttbanner_close,
                new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        //用户选择不喜欢原因后，移除广告展示
                        removeBannerView();
                    }

                    @Override
                    public void onCancel() {
                    }
                });

        // Only the first image is used, and only when it reports itself valid; otherwise the icon
        // keeps whatever it showed before.
        if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty()) {
            TTImage image = nativeAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                loadImgByVolley(image.getImageUrl(),lsiv_banner_icon,640,90);
            }
        }

        //根据交互类型设置按钮提示
        switch (nativeAd.getInteractionType()) {
            case 4:
                //如果初始化ttAdManager.createAdNative(getApplicationContext())没有传入activity则需要在此传activity
                nativeAd.setActivityForDownloadApp(activity);
                mCreativeButton.setVisibility(View.VISIBLE);
                //绑定下载状态回调
                nativeAd.setDownloadListener(new MyDownloadListener(mCreativeButton));
                break;
            case 5:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("立即拨打");
                break;
            case 2:
            case 3:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("查看详情");
                break;
            default:
                mCreativeButton.setVisibility(View.GONE);
        }

        //可以被点击的view
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(tv_source_desc_layout);
        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(mCreativeButton);
        //重要! 这个涉及到广告计费，必须正确调用。convertView必须使用ViewGroup。
        nativeAd.registerViewForInteraction(lsrl_tt_bannerContainer, clickViewList, creativeViewList, btn_ttbanner_close, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
            }
        });
    }
    /**
     * maxWidth and maxHeight limit the decoded bitmap size. On success the view is resized to the
     * banner height and keeps the bitmap's aspect ratio. On a 1080-pixel-wide screen the height is
     * 169, and a 640 x 90 bitmap becomes 640 / 90 * 169 = 1201.8, truncated to 1201 pixels wide.
     * Load errors are ignored.
     */
    public void loadImgByVolley(String imgUrl,ImageView imageView,int maxWidth,int maxHeight){

        ImageRequest imgRequest = new ImageRequest(imgUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(final Bitmap bitmap) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Point screenSize = new Point();
                        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
                        float height = Math.round(screenSize.x / 6.4f);

                        // 获取原图的宽高
                        int origW = bitmap.getWidth();
                        int origH = bitmap.getHeight();

                        // The image view's parent must be a RelativeLayout, or this cast throws.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

                        //按原图宽高比缩放到banner高度
                        lp.width =(int)((1.0f*origW)/origH*height);
                        lp.height = (int)height;
                        imageView.setLayoutParams(lp);
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }, maxWidth, maxHeight, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        mQueue.add(imgRequest);

    }

    /**
     * The dialog is fetched once, when binding. If the ad returns none, the click listener is
     * still set but does nothing.
     */
    private void bindDislikeAction(TTNativeAd ad, View dislikeView, TTAdDislike.DislikeInteractionCallback callback) {
        TTAdDislike ttAdDislike = ad.getDislikeDialog(activity);
        if (ttAdDislike != null) {
            ttAdDislike.setDislikeInteractionCallback(callback);
        }
        dislikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ttAdDislike != null) {
                    ttAdDislike.showDislikeDialog();
                }
            }
        });
    }

    //关闭广告时隐藏容器并释放广告引用
    public void removeBannerView(){
        // Before init the container is null and only the ad reference is dropped. It changes view
        // visibility, so it belongs on the UI thread, as closeBanner ensures by posting.
        if(lsrl_tt_bannerContainer!=null)
            lsrl_tt_bannerContainer.setVisibility(View.GONE);
        if(nativeAd!=null)
            nativeAd = null;
    }

    public void closeBanner(){
        // Posts to the UI thread, hides the banner and then reports close(true), even if no banner
        // was showing.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeBannerView();
                if(iBannerListener!=null)
                    iBannerListener.close(true);
            }
        });
    }
    /**
     * 下载状态回调（空实现）
     */
    class MyDownloadListener implements TTAppDownloadListener {
        TextView mDownloadButton;
        public MyDownloadListener(TextView button) {
            // Holds the creative button passed in by setBannerAdData.
            this.mDownloadButton = button;
        }

        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public void onInstalled(String fileName, String appName) {
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        }
    }
}
