package io.privonor.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import io.privonor.wave.internal.WaveLifecycle;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.privonor.PrivonorStandIn;

@RunWith(RobolectricTestRunner.class)
public class ConfigClientTest {
    @Test
    public void theFetchedConfigTurnsOffItsLogLevelsAndIsKeptForTheNextStart() throws InterruptedException {
        PrivonorStandIn standIn = new PrivonorStandIn().start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            PreferencesStore prefs = new PreferencesStore(app, new JsonCodec(new BuiltAdapters(Collections.singletonList(WireMessageAdapterFactory.INSTANCE))));
            WaveLifecycle lifecycle = new WaveLifecycle();
            LogConfigManager logs = new LogConfigManager(lifecycle, prefs);
            assertTrue(logs.resolvedLogConfig.getEnabledLogLevels().contains(LogLevel.DEBUG));
            ConfigClient client = new ConfigClient(() -> new DefaultClientFactory(app), prefs, logs,
                    new SentryConfigHolder(lifecycle, prefs), new GatingConfigManager(lifecycle, prefs),
                    new ConfigManager(lifecycle, prefs), null, null);

            AtomicReference<Config> applied = new AtomicReference<>();
            CountDownLatch done = new CountDownLatch(1);
            client.fetch(new LanguageFilter(Collections.singletonList("en"), null, "US", "en", null, null, ByteString.EMPTY),
                    Collections.singletonMap("x-privonor-ua", "Android/11100200"), config -> {
                        applied.set(config);
                        done.countDown();
                        return Unit.INSTANCE;
                    });
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(done.await(10, TimeUnit.SECONDS));

            assertNotNull(applied.get());
            assertEquals(1, standIn.calls(PrivonorStandIn.CONFIG).size());
            assertFalse(logs.resolvedLogConfig.getEnabledLogLevels().contains(LogLevel.DEBUG));
            assertFalse(logs.resolvedLogConfig.getEnabledLogLevels().contains(LogLevel.TRACE));
            assertTrue(logs.resolvedLogConfig.getEnabledLogLevels().contains(LogLevel.WARN));
            // the section is cached: the manager built at the next start reads it
            assertFalse(new LogConfigManager(lifecycle, prefs).resolvedLogConfig.getEnabledLogLevels().contains(LogLevel.DEBUG));
            assertEquals(5_000L, prefs.getLong(ConfigClient.TIMEOUT_KEY, 0L));
            // the ad logger section reaches the holder built after it
            AdLoggerState adLogger = (AdLoggerState) new AdConfigHolder(lifecycle, prefs).getState();
            assertTrue(adLogger.clicks && adLogger.impressions);
            assertEquals(NetworkHeaderType.INCLUDE_ONLY_LISTED, adLogger.rules.get(0).header);
            assertTrue(adLogger.rules.get(0).fields.contains(DataField.BR) && adLogger.rules.get(0).networks.contains("stand-in"));
        } finally {
            standIn.stop();
        }
    }
}
