/*
 * Shows the given text as a short toast on the given context.
 */
package com.dortetix.adtools;

import android.content.Context;
import android.widget.Toast;

public class TToast {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
