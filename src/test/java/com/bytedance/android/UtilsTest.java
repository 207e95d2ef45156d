/*
 * Checks the meta-data readers. A string value comes back as it is, and an int in the bundle comes
 * back as "3" or 3. A missing name yields "0" or 0, whichever type is asked for.
 */
package com.bytedance.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void readsStringAndIntMetaData() {
        Context app = RuntimeEnvironment.getApplication();
        // Adds an int entry, as android:value="3" in a manifest would give.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("Level", 3);

        assertEquals("5001234", Utils.GetApplicationMetaData(app, "CSJAppId", "String"));
        assertEquals("3", Utils.GetApplicationMetaData(app, "Level", "int"));
        assertEquals(3, Utils.GetApplicationMetaDataInt(app, "Level"));
        assertEquals("0", Utils.GetApplicationMetaData(app, "Missing", "String"));
        assertEquals("0", Utils.GetApplicationMetaData(app, "Missing", "int"));
        assertEquals(0, Utils.GetApplicationMetaDataInt(app, "Missing"));
    }
}
