package io.privonor.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;

import io.privonor.wave.internal.WaveLifecycle;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceFeatureCollectorsTest {
    @Test
    public void collectorsReflectShadowedBatteryWifiAndDisplay() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT));
        ((WifiManager) app.getSystemService(Application.WIFI_SERVICE)).setWifiEnabled(false);
        Settings.Secure.putInt(app.getContentResolver(), "display_density_forced", 480);

        assertEquals("OVERHEAT", new BatteryFeatureCollector(app).collect().health);
        assertEquals("DISABLED", new WifiFeatureCollector(app).collectWifiSnapshot().wifiState);
        DisplayInfo display = new DisplayInfoCollector(app).collectDisplayInfo();
        assertEquals(Integer.valueOf(480), display.displaySize);
    }

    @Test
    public void unreadableSettingLeavesOnlyThatFeatureNull() {
        // No forced density is set: the read throws SettingNotFoundException, which is dropped.
        DisplayInfo display = new DisplayInfoCollector(RuntimeEnvironment.getApplication()).collectDisplayInfo();
        assertNull(display.displaySize);
        assertEquals(Boolean.FALSE, display.screensaverEnabled);
    }

    @Test
    public void featureTasksReadTheShadowsOnlyWhileTheConsentGateAllowsDevice() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_COLD));
        ((WifiManager) app.getSystemService(Application.WIFI_SERVICE)).setWifiEnabled(true);
        Settings.Secure.putInt(app.getContentResolver(), "display_density_forced", 320);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        // GDPR applies and no TC string grants consent
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putInt("IABTCF_gdprApplies", 1).commit();
        // built as ServiceLocator.deviceCollector builds it (its services outlive one test's app)
        PreferencesStore prefs = new PreferencesStore(app, new JsonCodec(new BuiltAdapters()));
        ConsentGate gate = new ConsentGate(new ConsentStore(prefs, TokenParser.INSTANCE), new PreferenceStore(prefs),
                new GatingConfigManager(new WaveLifecycle(), prefs));
        DeviceCollector collector = new DeviceCollector(new DeviceDataSource(app), gate, new ScheduledExecutor());
        assertFalse(collector.consentChecker.isGranted(collector.consentScope));

        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putInt("IABTCF_gdprApplies", 0).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(collector.consentChecker.isGranted(collector.consentScope));
        // each feature as the bid token's tasks collect it
        Map<DeviceFeature, Object> features = new HashMap<>();
        for (DeviceFeature feature : new DeviceFeature[] {BatteryType.instance, WifiType.INSTANCE, DisplayState.INSTANCE, SecurityModel.INSTANCE}) {
            assertTrue(DeviceFeature.ALL.contains(feature));
            features.put(feature, new FeatureCollectionTask(feature, collector).invoke());
        }
        assertEquals("COLD", ((BatteryState) features.get(BatteryType.instance)).health);
        assertEquals("ENABLED", ((WifiSnapshot) features.get(WifiType.INSTANCE)).wifiState);
        assertEquals(Integer.valueOf(320), ((DisplayInfo) features.get(DisplayState.INSTANCE)).displaySize);
        assertEquals(Boolean.TRUE, ((DeviceState) features.get(SecurityModel.INSTANCE)).deviceSecure);
    }
}
