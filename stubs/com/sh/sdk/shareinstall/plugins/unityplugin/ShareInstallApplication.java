/*
 * Stand-in for the install and wake-up info SDK (com.sh.sdk.shareinstall), whose server is not
 * available here: see README.md.
 */
package com.sh.sdk.shareinstall.plugins.unityplugin;

import android.app.Application;

/** The SDK's application: a plain Application. */
public class ShareInstallApplication extends Application {
}
