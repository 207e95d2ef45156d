package com.dortetix.adtools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.WindowInsets;

/**
 * Manifest meta-data, resource ids looked up by name in the app's package, and screen sizes.
 */
public class Utils {

    public static String getApplicationMetaData(Context context, String metaName) {
        return com.bytedance.android.Utils.GetApplicationMetaData(context, metaName, "String");
    }

    public static int GetlayoutIdentifier(Context context, String name) {
        return GetIdentifier(context, name, "layout");
    }

    public static int GetidIdentifier(Context context, String name) {
        return GetIdentifier(context, name, "id");
    }

    public static int GetdrawableIdentifier(Context context, String name) {
        return GetIdentifier(context, name, "drawable");
    }

    private static int GetIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static DisplayMetrics GetScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * The height kept at the top of the window for the status bar or a display cut-out, so that a
     * top banner sits below it; 0 where there is none.
     */
    public static int getOffsetY(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? 0 : insets.getSystemWindowInsetTop();
    }

    public static Bitmap getBitmap(Context context, int drawableId) {
        return BitmapFactory.decodeResource(context.getResources(), drawableId);
    }
}
