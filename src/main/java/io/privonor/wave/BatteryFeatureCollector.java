/*
 * Gathers a one-shot snapshot of battery and power state into a BatteryState. Each value comes
 * from its own try block: the current battery-changed broadcast, BatteryManager properties,
 * PowerManager flags or the first display. A value stays null when its source is missing, the API
 * level is too low, or the read throws. Every failure goes through reportFailure, which drops
 * errors whose cause chain matches an ignored type and otherwise sends a tagged report, so one
 * failing feature does not stop the rest from being collected.
 */
package io.privonor.wave;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.view.Display;

import java.util.Iterator;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;
import kotlin.sequences.SequencesKt;

public final class BatteryFeatureCollector extends ReflectiveCallerBase {
    public final BatteryState collect() {
        // Services are looked up by their string names, and the instanceof checks give null
        // instead of a ClassCastException; every later block that uses a manager checks it for
        // null first.
        Object powerService = this.context.getSystemService("power");
        PowerManager powerManager = powerService instanceof PowerManager ? (PowerManager) powerService : null;
        Object batteryService = this.context.getSystemService("batterymanager");
        BatteryManager batteryManager = batteryService instanceof BatteryManager ? (BatteryManager) batteryService : null;

        Intent intent;
        try {
            // With a null receiver nothing is registered and the current battery-changed intent is
            // returned. If this throws, intent stays null, so health and thermal status are left
            // null rather than set to UNKNOWN.
            intent = this.context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        } catch (Throwable e) {
            reportFailure("Failed to collect feature: batteryStatus", e);
            intent = null;
        }

        String health = null;
        if (intent != null) {
            try {
                // A missing extra yields -1, which falls to UNKNOWN like any code outside 2 to 7.
                // For example, 3 gives OVERHEAT and 9 gives UNKNOWN.
                switch (intent.getIntExtra("health", -1)) {
                    case 2:
                        health = "GOOD";
                        break;
                    case 3:
                        health = "OVERHEAT";
                        break;
                    case 4:
                        health = "DEAD";
                        break;
                    case 5:
                        health = "OVER_VOLTAGE";
                        break;
                    case 6:
                        health = "FAILURE";
                        break;
                    case 7:
                        health = "COLD";
                        break;
                    default:
                        health = "UNKNOWN";
                        break;
                }
            } catch (Throwable e) {
                reportFailure("Failed to collect feature: batteryHealth", e);
            }
        }

        Integer chargeCounter = null;
        // The three BatteryManager reads below need API 28 or higher; on older devices they stay
        // null and nothing is reported.
        if (Build.VERSION.SDK_INT >= 28 && batteryManager != null) {
            try {
                chargeCounter = batteryManager.getIntProperty(1);
            } catch (Throwable e) {
                reportFailure("Failed to collect feature: batteryChargeCounter", e);
            }
        }

        Long energyCounter = null;
        if (Build.VERSION.SDK_INT >= 28 && batteryManager != null) {
            try {
                energyCounter = batteryManager.getLongProperty(5);
            } catch (Throwable e) {
                reportFailure("Failed to collect feature: batteryEnergyCounter", e);
            }
        }

        Double currentAverage = null;
        if (Build.VERSION.SDK_INT >= 28 && batteryManager != null) {
            try {
                // The integer property is converted to double before dividing by 1000, so the
                // fraction survives: 2500 gives 2.5, where integer division would give 2.
                currentAverage = (double) batteryManager.getIntProperty(3) / 1000;
            } catch (Throwable e) {
                reportFailure("Failed to collect feature: batteryCurrentAvg", e);
            }
        }

        String thermalStatus = null;
        // Thermal status is read only on API 34 and above. Any code other than 2, 3 or 4,
        // including the -1 default, becomes UNKNOWN.
        if (Build.VERSION.SDK_INT >= 34 && intent != null) {
            try {
                switch (intent.getIntExtra("thermal_status", -1)) {
                    case 2:
                        thermalStatus = "NORMAL";
                        break;
                    case 3:
                        thermalStatus = "WARNING";
                        break;
                    case 4:
                        thermalStatus = "SEVERE";
                        break;
                    default:
                        thermalStatus = "UNKNOWN";
                        break;
                }
            } catch (Throwable e) {
                reportFailure("Failed to collect feature: batteryThermalStatus", e);
            }
        }

        Boolean powerSaveMode = null;
        if (powerManager != null) {
            try {
                powerSaveMode = powerManager.isPowerSaveMode();
            } catch (Throwable e) {
                reportFailure("Failed to collect feature: devicePowerSaveMode", e);
            }
        }

        // screenOn is declared here but filled in last, after the PowerManager reads.
        Boolean screenOn = null;

        Boolean deviceIdle = null;
        if (powerManager != null) {
            try {
                deviceIdle = powerManager.isDeviceIdleMode();
            } catch (Throwable e) {
                reportFailure("Failed to collect feature: deviceIdle", e);
            }
        }

        Boolean deviceLightIdle = null;
        // Light idle mode is queried only on API 33 and above; below that it stays null even when
        // a PowerManager exists.
        if (Build.VERSION.SDK_INT >= 33 && powerManager != null) {
            try {
                deviceLightIdle = powerManager.isDeviceLightIdleMode();
            } catch (Throwable e) {
                reportFailure("Failed to collect feature: deviceLightIdle", e);
            }
        }

        Boolean interactive = null;
        if (powerManager != null) {
            try {
                interactive = powerManager.isInteractive();
            } catch (Throwable e) {
                reportFailure("Failed to collect feature: deviceInteractive", e);
            }
        }

        try {
            Object displayService = this.context.getSystemService("display");
            DisplayManager displayManager = displayService instanceof DisplayManager ? (DisplayManager) displayService : null;
            Display[] displays;
            Display display;
            // The first display counts as on only in state 2.
            screenOn = displayManager != null && (displays = displayManager.getDisplays()) != null
                    && (display = ArraysKt.firstOrNull(displays)) != null && display.getState() == 2;
        } catch (Throwable e) {
            reportFailure("Failed to collect feature: deviceScreenOn", e);
        }

        // interactive comes before screenOn in the constructor, in the order the BatteryState
        // constructor takes them, not the order they were computed.
        return new BatteryState(health, chargeCounter, energyCounter, currentAverage, thermalStatus, powerSaveMode,
                deviceIdle, deviceLightIdle, interactive, screenOn);
    }

    // Reports the failure unless the error or one of its causes is of an ignored type.
    private void reportFailure(String message, Throwable e) {
        // The sequence starts at e and continues through CauseFunction until it yields null. If
        // any link in the chain matches an ignored class, nothing is reported.
        Iterator iterator = SequencesKt.generateSequence(e, CauseFunction.INSTANCE).iterator();
        while (iterator.hasNext()) {
            Throwable cause = (Throwable) iterator.next();
            // ignoredExceptions holds KClass objects, and isInstance matches subclasses as well.
            for (Object ignored : this.ignoredExceptions) {
                if (((KClass) ignored).isInstance(cause)) {
                    return;
                }
            }
        }
        // If no global reporter is installed, the failure is dropped without a trace.
        ErrorReporter reporter = ErrorReporting.reporter;
        if (reporter != null) {
            ErrorReport report = reporter.report(message);
            report.throwable = e;
            // The device-features tag is appended to whatever tags the new report already carries.
            ReportTag[] tags = {FeatureCategory.DeviceFeatures.tag()};
            CollectionsKt.addAll(report.tags, tags);
            report.send();
        }
    }

    public BatteryFeatureCollector(Context context) {
        super(context);
    }
}
