/*
 * Shows a splash ad from the com.qq.e SplashAD SDK in the activity's splash container and drives
 * its skip countdown text. It then sends the user to the main screen through
 * ISplashAd.goToMainActivity. The SDK callbacks in adSplashADListener post messages to mHandler,
 * and handleMsg acts on them. A 3000 ms MSG_GO_MAIN fallback leaves the splash if no callback has
 * called setHaveLoad. setHaveLoad sets mHasLoaded and clears the pending messages.
 */
package com.dortetix.adtools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GDTSplashAd implements WeakHandler.IHandler {

    private static final String TAG = "Unity";
    private SplashAD mSplashAD;
    private boolean mHasLoaded;
    private FrameLayout mSplashContainer;
    TextView splash_skip_tv;
    /**
     * Delay in milliseconds of the fallback MSG_GO_MAIN message sent from the constructor.
     */
    private int minSplashTimeWhenNoAD = 3000;
    private final WeakHandler mHandler;
    private long fetchSplashADTime = 0;
    private static final int MSG_GO_MAIN = 1;
    private static final int MSG_SHOW_SKIPVIEW = 2;
    private static final int MSG_NORMALGO_MAIN = 3;
    /**
     * Format for the skip countdown text; %d receives the whole seconds left, taken from onADTick.
     */
    private  static final  String SKIP_TEXT = "点击跳过 %d";


    ISplashAd sAd;

    View cur_view;

    Activity mContext;
    String  codeId;

    public GDTSplashAd(Activity  context,String codeId)
    {
        this.mContext =  context;
        // The activity must implement ISplashAd, or this cast throws ClassCastException before
        // anything is loaded.
        this.sAd = (ISplashAd)context;
        this.codeId = codeId;
        mHandler = new WeakHandler(this);
        // init must run before the load, because loadSplashAd passes splash_skip_tv and
        // mSplashContainer to the SDK.
        init();
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, minSplashTimeWhenNoAD);
        this.loadSplashAd(codeId);
    }
    void init()
    {
        cur_view = mContext.getWindow().getDecorView();

        mSplashContainer =  cur_view.findViewById(Utils.GetidIdentifier(this.mContext,"splash_ad_Container"));
        mSplashContainer.setVisibility(View.VISIBLE);
        splash_skip_tv =  cur_view.findViewById(Utils.GetidIdentifier(this.mContext,"splash_skip_tv"));
        splash_skip_tv.setVisibility(View.VISIBLE);
        // The skip view is laid out and visible but almost transparent; handleMsg gives it full
        // opacity only once the ad is presented.
        splash_skip_tv.setAlpha(0.01f);
    }
    void LogoImgShow()
    {
        ImageView imgview = cur_view.findViewById(Utils.GetidIdentifier(this.mContext,"splash_ad_logo"));

        imgview.setScaleType(ImageView.ScaleType.FIT_XY);
        imgview.setVisibility(View.VISIBLE);

        Bitmap bitmap = Utils.getBitmap(this.mContext,Utils.GetdrawableIdentifier(this.mContext,"image_splash"));
        float ratio = 1.0f * bitmap.getHeight() / bitmap.getWidth();

        bitmap.recycle();

        ViewGroup.LayoutParams lParams = imgview.getLayoutParams();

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
        // The app id comes from the manifest meta-data key GDTAppId, and the placement id is the
        // codeId given to the constructor.
        String GDTAppId =  Utils.getApplicationMetaData(mContext,"GDTAppId");
        Log.d(TAG,"GDTAppId==" + GDTAppId);
        fetchSplashADTime = System.currentTimeMillis();
        // adSplashADListener is set by a field initializer, which runs before the constructor
        // body, so it is already non-null here.
        mSplashAD = new SplashAD(mContext, splash_skip_tv, GDTAppId, codeId, adSplashADListener, 0);
        mSplashAD.fetchAndShowIn(mSplashContainer);
    }

    SplashADListener adSplashADListener = new SplashADListener() {
        @Override
        public void onADClicked() {
            Log.i(TAG, "SplashADClicked clickUrl: " + (mSplashAD.getExt() != null ? mSplashAD.getExt().get("clickUrl") : ""));
        }

        @Override
        /**
         * 倒计时回调，返回广告还将被展示的剩余时间。
         *
         * @param millisUntilFinished 剩余的毫秒数
         */
        public void onADTick(long millisUntilFinished) {
            Log.i(TAG, "SplashADTick " + millisUntilFinished + "ms");
            Message msg = Message.obtain(mHandler);
            // Rounds to whole seconds for the skip text: 2600 ms gives 3, and 2400 ms gives 2.
            msg.arg1 = Math.round(millisUntilFinished / 1000f);
            msg.what = MSG_SHOW_SKIPVIEW;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onADExposure() {
            Log.i(TAG, "onADExposure");
            setHaveLoad();
        }

        @Override
        public void onADDismissed() {
            Log.i(TAG, "SplashADDismissed");
            // setHaveLoad must run before the message is sent; in the other order,
            // removeCallbacksAndMessages would drop MSG_NORMALGO_MAIN and the splash would never
            // leave.
            setHaveLoad();
            mHandler.sendEmptyMessage(MSG_NORMALGO_MAIN);
        }

        @Override
        public void onNoAD(AdError error) {
            Log.i(TAG,
                    String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                            error.getErrorCode(),
                            error.getErrorMsg()));
            setHaveLoad();
            TToast.show(mContext,error.getErrorMsg());
            mHandler.sendEmptyMessage(MSG_NORMALGO_MAIN);
        }

        @Override
        public void onADPresent() {
            setHaveLoad();
            Message msg = Message.obtain(mHandler);
            // -1 marks the presented ad for handleMsg and is kept apart from countdown values,
            // which are seconds.
            msg.arg1 = -1;
            msg.what = MSG_SHOW_SKIPVIEW;
            mHandler.sendMessage(msg);
            Log.i(TAG, "onADPresent");
        }
    };

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_GO_MAIN:
                if (!mHasLoaded) {
                    TToast.show(mContext,"广告加载超时，跳到主页面");
                    sAd.goToMainActivity();
                }
                break;
            case MSG_SHOW_SKIPVIEW:
                // A present message reveals the skip view and sizes the logo; any other arg1 is
                // the number of seconds left for the countdown text.
                if (msg.arg1 == -1) {
                    //广告成功展示后，才显示跳过按钮
                    splash_skip_tv.setAlpha(1);
                    LogoImgShow();
                } else {
                    splash_skip_tv.setText(String.format(SKIP_TEXT, msg.arg1));
                }
                break;
            // This skips the mHasLoaded check because both places that send it call setHaveLoad
            // first.
            case MSG_NORMALGO_MAIN:
                sAd.goToMainActivity();
        }
    }
}
