/*
 * Checks that MetaDataReader reads the auto-init flag from the application's manifest metadata,
 * whether the value is stored as a string or as an integer. The helper writes one value into the
 * metadata bundle of the Robolectric package info and then builds a new reader, so each call sees
 * only that value.
 */
package io.privonor.wave;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MetaDataReaderTest {
    /**
     * The whole metadata bundle is replaced on each call, so a value from an earlier call cannot
     * affect a later one. Any value that is not an Integer is cast to String.
     */
    private static boolean autoInitDisabled(Object value) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        if (value instanceof Integer) metaData.putInt("io.privonor.wave.autoInitDisabled", (Integer) value);
        else metaData.putString("io.privonor.wave.autoInitDisabled", (String) value);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        return new MetaDataReader(app).isAutoInitDisabled();
    }

    @Test
    public void readsTheFlagFromStringsAndInts() {
        // Case does not matter: "YES" reads as disabled and "No" does not. The string "false" also
        // reads as enabled, and the int 1 reads as disabled.
        assertFalse(autoInitDisabled("No"));
        assertTrue(autoInitDisabled("YES"));
        assertTrue(autoInitDisabled(1));
        assertFalse(autoInitDisabled("false"));
    }
}
