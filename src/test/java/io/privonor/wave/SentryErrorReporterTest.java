package io.privonor.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import io.privonor.wave.internal.WaveLifecycle;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.privonor.PrivonorStandIn;

@RunWith(RobolectricTestRunner.class)
public class SentryErrorReporterTest {
    @Test
    public void anErrorIsReportedOnceWithinItsTtl() throws InterruptedException {
        // the logger is process-wide: an earlier init added the SDK's own listener, which would report too
        WaveLogger.INSTANCE.getListeners().clear();
        PrivonorStandIn standIn = new PrivonorStandIn().start();
        SentryLogListener listener = null;
        try {
            Application app = RuntimeEnvironment.getApplication();
            JsonCodec codec = new JsonCodec(new BuiltAdapters());
            PreferencesStore prefs = new PreferencesStore(app, codec);
            WaveLifecycle lifecycle = new WaveLifecycle();
            ConsentGate gate = new ConsentGate(new ConsentStore(prefs, TokenParser.INSTANCE), new PreferenceStore(prefs),
                    new GatingConfigManager(lifecycle, prefs));
            UserProfileStore users = new UserProfileStore(prefs, gate);
            SentryErrorReporter reporter = new SentryErrorReporter(app,
                    new TrackingInfoProvider(app, users, new SessionManager(gate, EventType.SESSION_ID), prefs,
                            new InstallReferrerFetcher(app, prefs, new InstallReferrerController(lifecycle, prefs), new ScheduledExecutor())),
                    users, new GpsAdIdProvider(app, prefs, lifecycle, gate), new EventSender(new okhttp3.OkHttpClient()), prefs, codec);
            // the Sentry section of the config: errors are reported
            SentryConfigHolder config = new SentryConfigHolder(lifecycle, prefs);
            config.sentryConfig = new LogConfig(true, Set.of(LogLevel.ERROR), null, null);
            listener = new SentryLogListener(reporter, config);
            WaveLogger.INSTANCE.getListeners().add(listener);

            IllegalStateException error = new IllegalStateException("boom");
            WaveLogger.INSTANCE.error(LogCategory.Init, "Init failed", error);
            WaveLogger.INSTANCE.warn(LogCategory.Init, "Not reported");
            for (int i = 0; i < 200 && reporter.getCachedResponse() == null; i++) {
                Thread.sleep(20);
            }
            Thread.sleep(200);
            WaveLogger.INSTANCE.error(LogCategory.Init, "Init failed", error);
            Thread.sleep(500);

            assertEquals(1, standIn.httpRequests("/frontend-error/v0/sentry/stacktraces/").size());
            PrivonorStandIn.HttpRequest sent = standIn.httpRequests.get(0);
            assertEquals("POST", sent.method);
            assertTrue(sent.body, sent.body.contains("\"formatted\":\"Init failed\"") && sent.body.contains("\"type\":\"IllegalStateException\""));
            assertTrue(reporter.getCachedResponse().getEnabled());
            // another error has another hash and is sent
            WaveLogger.INSTANCE.error(LogCategory.Init, "Other failure", new IllegalArgumentException("other"));
            for (int i = 0; i < 200 && standIn.httpRequests("/frontend-error/").size() < 2; i++) {
                Thread.sleep(20);
            }
            assertEquals(2, standIn.httpRequests("/frontend-error/").size());
        } finally {
            if (listener != null) WaveLogger.INSTANCE.getListeners().remove(listener);
            standIn.stop();
        }
    }
}
