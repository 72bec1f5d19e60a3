package io.privonor.wave.log.sentry.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import io.privonor.wave.BuiltAdapters;
import io.privonor.wave.ConsentGate;
import io.privonor.wave.ConsentStore;
import io.privonor.wave.DeviceSnapshot;
import io.privonor.wave.GatingConfigManager;
import io.privonor.wave.GpsAdIdProvider;
import io.privonor.wave.JsonCodec;
import io.privonor.wave.MemoryStats;
import io.privonor.wave.PreferenceStore;
import io.privonor.wave.PreferencesStore;
import io.privonor.wave.SentryLevel;
import io.privonor.wave.TokenParser;
import io.privonor.wave.UserProfileStore;
import io.privonor.wave.internal.WaveLifecycle;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SentryEventJsonTest {
    @Test
    public void sentryEventFromTheDeviceSnapshotRoundTrips() {
        Application app = RuntimeEnvironment.getApplication();
        JsonCodec codec = new JsonCodec(new BuiltAdapters());
        // the device snapshot as SentryErrorReporter builds it
        PreferencesStore prefs = new PreferencesStore(app, codec);
        WaveLifecycle lifecycle = new WaveLifecycle();
        ConsentGate gate = new ConsentGate(new ConsentStore(prefs, TokenParser.INSTANCE), new PreferenceStore(prefs),
                new GatingConfigManager(lifecycle, prefs));
        UserProfileStore users = new UserProfileStore(prefs, gate);
        DeviceSnapshot device = new MemoryStats(app, new GpsAdIdProvider(app, prefs, lifecycle, gate), users).create();

        Throwable error = new IllegalStateException("outer", new IOException("inner"));
        SentryEvent event = new SentryEvent(new SentryMessage("boom"), SentryLevel.error, "java", "e1", 1700000000L,
                new SentrySdk(), null, "1.11.0", new HashMap<>(Collections.singletonMap("k", "v")), Build.MODEL,
                "production", new SentryBreadcrumbs(Collections.emptyList()), new SentryEx(error),
                new SentryUser("u1", ""), new SentryContexts(device, Collections.singletonMap("x", "y")),
                new SentryDebugMeta(Collections.singletonList(new SentryDebugImage("proguard", "uuid-1"))));

        String json = JsonCodec.toJson(codec, event);
        assertTrue(json, json.contains("\"event_id\":\"e1\"") && json.contains("\"server_name\":\"" + Build.MODEL + "\""));
        SentryEvent back = JsonCodec.fromJson(codec, SentryEvent.class, json);

        assertEquals("boom", back.getSentryMessage().getFormatted());
        assertEquals(SentryLevel.error, back.getLevel());
        List<SentryEx.SentryExceptionValue> values = back.getSentryException().getExceptionValues();
        assertEquals("IllegalStateException", values.get(0).getType());
        assertEquals("inner", values.get(1).getValue());
        assertEquals("java.io", values.get(1).getModule());
        assertEquals(Build.MODEL, back.getSentryContexts().device.getModel());
        assertEquals(users.lockedClientId.getValue(), back.getSentryContexts().app.deviceAppHash);
        assertEquals("y", back.getSentryContexts().extra.get("x"));
        assertEquals("v", back.getTags().get("k"));
    }
}
