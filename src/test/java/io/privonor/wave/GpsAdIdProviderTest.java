/*
 * Checks that the advertising id provider withholds the id while the consent gate refuses the
 * device. Once consent is granted, it returns the id already stored in preferences. A fresh lookup
 * without the needed services yields null.
 */
package io.privonor.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import io.privonor.wave.internal.WaveLifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GpsAdIdProviderTest {
    @Test
    public void advertisingIdIsReadOnlyUnderConsentAndNeedsPlayServices() {
        Application app = RuntimeEnvironment.getApplication();
        // GDPR applies and no TC string grants consent
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putInt("IABTCF_gdprApplies", 1).commit();
        // built as the SDK builds them (ServiceLocator's services outlive one test's app)
        PreferencesStore prefs = new PreferencesStore(app, new JsonCodec(new BuiltAdapters()));
        ConsentGate gate = new ConsentGate(new ConsentStore(prefs, TokenParser.INSTANCE), new PreferenceStore(prefs),
                new GatingConfigManager(new WaveLifecycle(), prefs));
        GpsAdIdProvider gps = new GpsAdIdProvider(app, prefs, new WaveLifecycle(), gate);
        // The id is stored directly in preferences, so any non-null answer below can only come
        // from there.
        prefs.putString("io.privonor.wave.GOOGLE_ADVERTISER_ID", "stored-id");

        // Refused consent makes the answer null even though an id is stored.
        assertNull(GpsAdIdProvider.fetchAdId(gps, true, 2));

        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putInt("IABTCF_gdprApplies", 0).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // After gdprApplies is cleared and the looper drained, the same stored value comes back.
        assertEquals("stored-id", GpsAdIdProvider.fetchAdId(gps, true, 0));
        // no Play services on this machine: a fresh lookup finds no id
        assertNull(gps.fetchGpsAdId());
    }
}
