package io.privonor.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;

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
}
