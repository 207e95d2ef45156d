/*
 * Stand-in for the install and wake-up info SDK (com.sh.sdk.shareinstall), whose server is not
 * available here: see README.md.
 */
package com.sh.sdk.shareinstall.plugins.unityplugin;

import android.app.Activity;

/** The engine's player activity, which cannot run here: a plain Activity. */
public class ShareInstallUnityActivity extends Activity {
}
