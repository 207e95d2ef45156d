/*
 * Shows a splash ad through the TTAdSdk and then sends the user to the main screen through
 * ISplashAd.goToMainActivity. The constructor finds the container view and posts a 3000 ms
 * fallback message on mHandler. It then requests the ad with the same 3000 ms limit. The first SDK
 * callback calls setHaveLoad, which sets mHasLoaded and clears the pending messages. If no
 * callback arrives, handleMsg leaves the splash. A loaded ad goes into the container and the logo
 * image is sized below it; skipping or the end of the countdown also leads to the main screen.
 */
package com.dortetix.adtools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.annotation.MainThread;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class CSJSplashAd   implements WeakHandler.IHandler {

    private static final String TAG = "Unity";

    /**
     * Used twice, both times in milliseconds: as the delay of the fallback MSG_GO_MAIN message and
     * as the SDK load timeout passed to loadSplashAd.
     */
    private static final int AD_TIME_OUT = 3000;
    private static final int MSG_GO_MAIN = 1;

    private FrameLayout mSplashContainer;
    private final WeakHandler mHandler;

    ISplashAd sAd;

    View cur_view;

    Activity mContext;
    String  codeId;

    private TTAdNative mTTAdNative;

    private boolean mHasLoaded;
    public CSJSplashAd(Activity  context,String codeId)
    {
        this.mContext =  context;
        // The activity must implement ISplashAd; otherwise this cast throws ClassCastException and
        // no ad is ever requested.
        this.sAd = (ISplashAd)context;
        this.codeId = codeId;
        mHandler = new WeakHandler(this);
        // init must run before loadSplashAd, because the load callback uses mSplashContainer and
        // the request uses mTTAdNative, and both are set there.
        this.init();
        //设置一个超时时间，如果超过这个时间，广告还没有回调，则直接进入主页面
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
        this.loadSplashAd(codeId);
    }

    void init()
    {
        cur_view = mContext.getWindow().getDecorView();

        mSplashContainer =  cur_view.findViewById(Utils.GetidIdentifier(this.mContext,"splash_ad_Container"));

        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this.mContext);
    }

    void LogoImgShow()
    {
        ImageView imgview = cur_view.findViewById(Utils.GetidIdentifier(this.mContext,"splash_ad_logo"));

        imgview.setScaleType(ImageView.ScaleType.FIT_XY);
        imgview.setVisibility(View.VISIBLE);

        Bitmap bitmap = Utils.getBitmap(this.mContext,Utils.GetdrawableIdentifier(this.mContext,"image_splash"));
        float ratio = 1.0f * bitmap.getHeight() / bitmap.getWidth();

        // Only the bitmap's dimensions are needed, so it is recycled right after the ratio is
        // read; the ImageView's own image is not changed here.
        bitmap.recycle();

        ViewGroup.LayoutParams lParams = imgview.getLayoutParams();

        // Keeps the image aspect at full screen width: a 1080×540 bitmap gives a ratio of 0.5, so
        // on a 1080-pixel-wide screen the logo view becomes 540 pixels high.
        lParams.height  =(int) (Utils.GetScreenSize(this.mContext).widthPixels * ratio);

        imgview.setLayoutParams(lParams);
    }

    void setHaveLoad()
    {
        this.mHasLoaded = true;
        //移除超时处理
        mHandler.removeCallbacksAndMessages(null);
    }

    private void loadSplashAd(String codeId) {
        //创建开屏广告请求参数AdSlot

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

        // Requests images matching the full display size in pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                .build();
        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                setHaveLoad();
                TToast.show(mContext,message);
                sAd.goToMainActivity();
            }

            @MainThread
            @Override
            public void onTimeout() {
                setHaveLoad();
                TToast.show(mContext,"开屏广告加载超时");
                sAd.goToMainActivity();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // The ad is marked as loaded before the null check, so the fallback timer is
                // cancelled in both cases; without an ad the splash goes on to the main activity.
                setHaveLoad();
                if (ad == null) {
                    sAd.goToMainActivity();
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                //把SplashView 添加到ViewGroup中
                mSplashContainer.addView(view);
                LogoImgShow();

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    // A skip and the natural end of the countdown both leave the splash, while
                    // clicks and shows are only logged.
                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        sAd.goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        sAd.goToMainActivity();
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what){
            case MSG_GO_MAIN:
                // setHaveLoad removes this message, so it normally arrives only when the SDK
                // stayed silent for the whole timeout; the flag also keeps it from navigating once
                // any load callback has run.
                if (!mHasLoaded) {
                    TToast.show(mContext,"广告已超时，跳到主页面");
                    sAd.goToMainActivity();
                }
                break;
        }
    }
}
