/*
 * Reads values from this app's AndroidManifest meta-data and returns a default instead of throwing
 * when the lookup fails.
 */
package com.bytedance.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {

    /**
     * 获取AndroidManifest.xml中meta-data中的数据
     */
    public static String GetApplicationMetaData(Context context, String metaName,String type)
    {
        // The result is always a string. Type "String" gives the stored text, "int" gives its
        // decimal form, and any other type leaves "0". A missing key, a value of another type, or
        // an exception such as a missing meta-data bundle also yields "0".
        String code = "0";
        try {
            ApplicationInfo appInfo = context.getApplicationContext().getPackageManager()
                    .getApplicationInfo(context.getApplicationContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            if("String".equals(type)){
                String msg = appInfo.metaData.getString(metaName);
                if(msg != null)
                    code =  msg;
            }
            else if("int".equals(type)){
                //默认值为0
                int new_value = appInfo.metaData.getInt(metaName,0);
                code = String.valueOf(new_value);
            }
        } catch (Exception e) {
            e.printStackTrace();

            return code;
        }
            return code;
    }

    /**
     * 获取AndroidManifest.xml中meta-data中的int数据
     */
    public static int GetApplicationMetaDataInt(Context context, String metaName)
    {
        // Returns 0 for a missing key, a non-int value or any exception during the lookup.
        int code =0;
        try {
            ApplicationInfo appInfo = context.getApplicationContext().getPackageManager()
                    .getApplicationInfo(context.getApplicationContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            //默认值为0
             code = appInfo.metaData.getInt(metaName,0);
        } catch (Exception e) {
            e.printStackTrace();
            return code;
        }
        return code;
    }
}
