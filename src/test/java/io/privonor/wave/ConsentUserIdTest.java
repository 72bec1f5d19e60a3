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
public class ConsentUserIdTest {
    private static final String KEY = "io.privonor.wave.EXTERNAL_USER_ID";

    @Test
    public void consentSettersGateTheUserId() {
        Application app = RuntimeEnvironment.getApplication();
        // the CMP's keys live in the app's default preferences; GDPR does not apply here
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putInt("IABTCF_gdprApplies", 0).commit();
        // built as ServiceLocator builds them (not through it: its services outlive one test's app)
        PreferencesStore prefs = new PreferencesStore(app, new JsonCodec(new BuiltAdapters()));
        PreferenceStore choices = new PreferenceStore(prefs);
        UserProfileStore users = new UserProfileStore(prefs, new ConsentGate(new ConsentStore(prefs, TokenParser.INSTANCE),
                choices, new GatingConfigManager(new WaveLifecycle(), prefs)));

        choices.setCoppa(true);
        users.setUserId("child");
        assertNull(PreferencesStore.getString(prefs, KEY));

        choices.setCoppa(false);
        users.setUserId("adult");
        assertEquals("adult", PreferencesStore.getString(prefs, KEY));

        // GDPR applies now and no TC string grants consent: collection stops and the id is cleared
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putInt("IABTCF_gdprApplies", 1).commit();
        shadowOf(Looper.getMainLooper()).idle();
        users.setUserId("later");
        assertNull(PreferencesStore.getString(prefs, KEY));
    }
}
