/*
 * Bridges a Unity game to Android services: it extends ShareInstallUnityActivity, shows a GDT
 * unified banner in its own window at the top of the screen, and forwards analytics calls to
 * TeaAgent, EventUtils and AppLogNewUtils. doRefreshBanner stores the app id, placement id and
 * listener, then on the UI thread sizes the window layout, creates the banner if needed and loads
 * it. doCloseBanner removes and destroys that view, so the next refresh builds a new one. The
 * lifecycle methods pair TeaAgent with resume and pause, and hide the CSJ native banner whenever
 * the activity resumes or the user leaves.
 */
package com.bytedance.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.dortetix.adtools.CSJBannerAd;
import com.dortetix.adtools.GDTBannerAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AppGetInfoListener;
import com.sh.sdk.shareinstall.plugins.unity.ShareInstallWakeupCallback;
import com.sh.sdk.shareinstall.plugins.unityplugin.ShareInstallUnityActivity;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.EventUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ShareInstallUnityActivity {
    /**
     * Handed to ShareInstall.getInfo in run, which reports wake-up data through it.
     */
    private AppGetInfoListener wakeupCallback = new ShareInstallWakeupCallback();
    private UnifiedBannerView bv;
    private WindowManager windowManager;
    private WindowManager.LayoutParams bannerlp;
    private String posId;
    private String AdAPPId;
    private UnifiedBannerADListener adListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The returned instance is discarded, so only the call's side effects matter here.
        GDTBannerAd.GetInstance(this);
    }


    /**
     * 在页面唤起时，通过 AppGetInfoListener 接口回调返回数据
     */
    void run(Activity activity){
        // Uses the intent and UI thread of the given activity, not this one, so the lookup sees
        // whatever intent that activity holds when the runnable executes.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareInstall.getInstance().getInfo(activity.getIntent(),wakeupCallback);
            }
        });
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    //////banner

    @Override
    protected void onResume() {
        super.onResume();
        // remove view
        CSJBannerAd.GetInstance(this).removeBannerView();

        TeaAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TeaAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        // On the UI thread doCloseBanner runs at once, so the banner window goes with the activity.
        doCloseBanner();
        super.onDestroy();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        CSJBannerAd.GetInstance(this).removeBannerView();
    }

    /**
     * Fills windowManager and bannerlp only on the first call, so later calls keep the first
     * screen size. The banner spans the full width at a 6.4:1 ratio: a 1080-pixel-wide screen
     * gives 1080 / 6.4 = 168.75, rounded to 169 pixels high. The flags let touches outside the
     * banner reach the activity and keep the banner from taking focus.
     */
    private void LayoutBanner(){
        if (windowManager == null) {
            windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        }
        if(bannerlp == null) {
            Point screenSize = new Point();
            getWindowManager().getDefaultDisplay().getSize(screenSize);
            bannerlp = new WindowManager.LayoutParams();
            bannerlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            bannerlp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            bannerlp.width =  screenSize.x;
            bannerlp.height = Math.round(screenSize.x / 6.4f);
        }
    }
    // refresh
    public void doRefreshBanner(String AppId,String PosId,final UnifiedBannerADListener listener){
        // The fields are written on the calling thread before posting, because getBanner reads
        // them inside the runnable. Once a banner exists, new ids are ignored and only loadAD is
        // repeated, until doCloseBanner clears it.
        posId = PosId;
        AdAPPId = AppId;
        adListener = listener;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // This must run before getBanner, because addView needs windowManager and bannerlp
                // to be set.
                LayoutBanner();
                getBanner().loadAD();
                Log.i("Unity", "loadAD end");
            }
        });
    }
    public void doCloseBanner(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null when no banner was created or it was already closed, so a second call does
                // nothing.
                if (bv != null){
                    windowManager.removeView(bv);
                    bv.destroy();
                    // Clearing the field lets getBanner create and add a fresh view on the next
                    // refresh.
                    bv = null;
                }
            }
        });
    }
    // create banner
    private UnifiedBannerView getBanner() {
        // Returns the cached view, or builds one from the ids and listener stored by
        // doRefreshBanner and adds it as a window.
        if (bv != null) {
            return bv;
        }
        bv = new UnifiedBannerView(this, AdAPPId, posId,adListener);
        windowManager.addView(bv, bannerlp);
        return bv;
    }

    //////Banner end

    public void setRegister(String method,boolean is_success){
        EventUtils.setRegister(method,is_success);
        Log.i("Unity", "setRegister:" + method);
    }
    public void setPurchase(String content_type,String content_name,String content_id,int content_num,String payment_channel,String currency,boolean is_success,int currency_amount){
        EventUtils.setPurchase(content_type,content_name,content_id,content_num,payment_channel,currency,is_success,currency_amount);
    }
    public void setUpdateLevel(int level){
        EventUtils.setUpdateLevel(level);
        Log.i("Unity", "setUpdateLevel:" + level);
    }
    public void onEventV3(String btn_name ,String params){
        // Turns a string such as "level:3;mode:hard" into {"level":"3","mode":"hard"}. Pairs are
        // split on ';' and then on ':'. Entries without a colon are skipped, and text after a
        // second colon is dropped, so "a:b:c" keeps only a -> b. A null params throws before
        // anything is sent.
        JSONObject uploadParam = new JSONObject();
        try {
            String[] infos = params.split(";");
            for(int i=0;i<infos.length;i++)
            {
                String[] items = infos[i].split(":");
                if(items.length>1)
                    uploadParam.put(items[0], items[1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogNewUtils.onEventV3(btn_name,uploadParam);
        Log.i("Unity", "onEventV3:" + params);
    }

    public void setUserUniqueID(String id){
        TeaAgent.setUserUniqueID(id);
    }
}
