/*
 * Gathers a snapshot of the device's Wi-Fi state: standard, signal strength, frequency, radio
 * state, auto-wakeup setting, Wi-Fi Direct support and hotspot state. Each value is read in its
 * own try block, so a failing read leaves only that field null while the others are still
 * collected. On API 31 and later the link values come from the active network's transport info,
 * which is read once and shared by the standard, RSSI and frequency steps; below 31 they come from
 * WifiManager.getConnectionInfo. Failures go to Tracing.sink as DeviceFeatures-tagged errors
 * unless the throwable or its cause chain matches ignoredErrors.
 */
package io.privonor.wave;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.TransportInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;
import kotlin.sequences.SequencesKt;

public final class WifiFeatureCollector extends ReflectiveCallerBase {
    /**
     * Returns a WifiSnapshot in which a field is null wherever its service is missing, the API
     * level is too low, or the read failed inside its try block.
     */
    public final WifiSnapshot collectWifiSnapshot() {
        // The Wi-Fi manager is fetched through the application context. The instanceof test turns
        // both a missing service and an unexpected type into null, and later steps check for that
        // null.
        Object systemService = this.context.getApplicationContext().getSystemService("wifi");
        if (!(systemService instanceof WifiManager)) {
            systemService = null;
        }
        WifiManager wifiManager = (WifiManager) systemService;
        // Connectivity is looked up on the given context and, like the Wi-Fi manager, becomes null
        // when it is absent.
        Object systemService2 = this.context.getSystemService("connectivity");
        if (!(systemService2 instanceof ConnectivityManager)) {
            systemService2 = null;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) systemService2;

        WifiInfo transportWifiInfo = null;
        // getTransportInfo exists only from API 31. Below that, transportWifiInfo stays null and
        // later steps read from WifiManager instead.
        if (Build.VERSION.SDK_INT >= 31) {
            try {
                TransportInfo transportInfo = null;
                Network activeNetwork;
                NetworkCapabilities networkCapabilities;
                // If the connectivity manager, the active network or its capabilities is missing,
                // transportInfo stays null.
                if (connectivityManager != null && (activeNetwork = connectivityManager.getActiveNetwork()) != null
                        && (networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)) != null) {
                    transportInfo = networkCapabilities.getTransportInfo();
                }
                // Transport info from a non-Wi-Fi network is not a WifiInfo, so transportWifiInfo
                // stays null in that case too.
                if (transportInfo instanceof WifiInfo) {
                    transportWifiInfo = (WifiInfo) transportInfo;
                }
            } catch (Throwable th) {
                // errors that are, or are caused by, an ignored type are not reported
                boolean ignored = false;
                // Walks the throwable and the chain produced by CauseExtractor, testing each one
                // against every KClass in ignoredErrors. The labelled break leaves both loops at
                // the first match. The same check is repeated after every read below.
                causes:
                for (Iterator it = SequencesKt.generateSequence(th, CauseExtractor.INSTANCE).iterator(); it.hasNext();) {
                    Throwable cause = (Throwable) it.next();
                    for (Object ignoredType : this.ignoredErrors) {
                        if (((KClass) ignoredType).isInstance(cause)) {
                            ignored = true;
                            break causes;
                        }
                    }
                }
                if (!ignored) {
                    // When no sink is installed, the failure is dropped silently.
                    LogSink sink = Tracing.sink;
                    if (sink != null) {
                        TraceSpan error = sink.error("Failed to collect feature: transportInfo");
                        error.cause = th;
                        // The span carries the throwable as its cause and a DeviceFeatures tag
                        // before finish is called.
                        CollectionsKt.addAll(error.tags, new LogTag[]{LogCategory.DeviceFeatures.toTag()});
                        error.finish();
                    }
                }
            }
        }

        String wifiStandardName = null;
        // getWifiStandard exists only from API 30, so on older devices the standard stays null.
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                // On API 31 and later only the transport info is used, with no fallback to
                // getConnectionInfo, so a null transportWifiInfo leaves the standard null. API 30
                // reads getConnectionInfo.
                WifiInfo wifiInfo = Build.VERSION.SDK_INT >= 31 ? transportWifiInfo : wifiManager != null ? wifiManager.getConnectionInfo() : null;
                if (wifiInfo != null) {
                    int wifiStandard = wifiInfo.getWifiStandard();
                    // Maps the platform's standard codes to names: 1 gives LEGACY, 4 gives 11n, 5
                    // gives 11ac, 6 gives 11ax, and any other code, such as 0 or 7, gives UNKNOWN.
                    if (wifiStandard == 1) {
                        wifiStandardName = "LEGACY";
                    } else if (wifiStandard == 4) {
                        wifiStandardName = "11n";
                    } else if (wifiStandard == 5) {
                        wifiStandardName = "11ac";
                    } else if (wifiStandard != 6) {
                        wifiStandardName = "UNKNOWN";
                    } else {
                        wifiStandardName = "11ax";
                    }
                }
            } catch (Throwable th) {
                boolean ignored = false;
                causes:
                for (Iterator it = SequencesKt.generateSequence(th, CauseExtractor.INSTANCE).iterator(); it.hasNext();) {
                    Throwable cause = (Throwable) it.next();
                    for (Object ignoredType : this.ignoredErrors) {
                        if (((KClass) ignoredType).isInstance(cause)) {
                            ignored = true;
                            break causes;
                        }
                    }
                }
                if (!ignored) {
                    LogSink sink = Tracing.sink;
                    if (sink != null) {
                        TraceSpan error = sink.error("Failed to collect feature: wifiStandard");
                        error.cause = th;
                        CollectionsKt.addAll(error.tags, new LogTag[]{LogCategory.DeviceFeatures.toTag()});
                        error.finish();
                    }
                }
            }
        }

        Integer rssi = null;
        try {
            // RSSI uses the same source rule as the standard but has no API floor: transport info
            // on 31 and later, getConnectionInfo below that.
            if (Build.VERSION.SDK_INT >= 31) {
                if (transportWifiInfo != null) {
                    rssi = Integer.valueOf(transportWifiInfo.getRssi());
                }
            } else if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    rssi = Integer.valueOf(connectionInfo.getRssi());
                }
            }
        } catch (Throwable th) {
            boolean ignored = false;
            causes:
            for (Iterator it = SequencesKt.generateSequence(th, CauseExtractor.INSTANCE).iterator(); it.hasNext();) {
                Throwable cause = (Throwable) it.next();
                for (Object ignoredType : this.ignoredErrors) {
                    if (((KClass) ignoredType).isInstance(cause)) {
                        ignored = true;
                        break causes;
                    }
                }
            }
            if (!ignored) {
                LogSink sink = Tracing.sink;
                if (sink != null) {
                    TraceSpan error = sink.error("Failed to collect feature: wifiRssi");
                    error.cause = th;
                    CollectionsKt.addAll(error.tags, new LogTag[]{LogCategory.DeviceFeatures.toTag()});
                    error.finish();
                }
            }
        }

        // Frequency is read exactly like RSSI, from the same WifiInfo source.
        Integer frequency = null;
        try {
            if (Build.VERSION.SDK_INT >= 31) {
                if (transportWifiInfo != null) {
                    frequency = Integer.valueOf(transportWifiInfo.getFrequency());
                }
            } else if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    frequency = Integer.valueOf(connectionInfo.getFrequency());
                }
            }
        } catch (Throwable th) {
            boolean ignored = false;
            causes:
            for (Iterator it = SequencesKt.generateSequence(th, CauseExtractor.INSTANCE).iterator(); it.hasNext();) {
                Throwable cause = (Throwable) it.next();
                for (Object ignoredType : this.ignoredErrors) {
                    if (((KClass) ignoredType).isInstance(cause)) {
                        ignored = true;
                        break causes;
                    }
                }
            }
            if (!ignored) {
                LogSink sink = Tracing.sink;
                if (sink != null) {
                    TraceSpan error = sink.error("Failed to collect feature: wifiFrequency");
                    error.cause = th;
                    CollectionsKt.addAll(error.tags, new LogTag[]{LogCategory.DeviceFeatures.toTag()});
                    error.finish();
                }
            }
        }

        String wifiStateName = null;
        // Without a WifiManager the state stays null rather than becoming UNKNOWN.
        if (wifiManager != null) {
            try {
                int wifiState = wifiManager.getWifiState();
                // The nested conditional maps codes 0 to 3 to DISABLING, DISABLED, ENABLING and
                // ENABLED; any other value, for example 4, becomes UNKNOWN.
                wifiStateName = wifiState != 0 ? wifiState != 1 ? wifiState != 2 ? wifiState != 3 ? "UNKNOWN" : "ENABLED" : "ENABLING" : "DISABLED" : "DISABLING";
            } catch (Throwable th) {
                boolean ignored = false;
                causes:
                for (Iterator it = SequencesKt.generateSequence(th, CauseExtractor.INSTANCE).iterator(); it.hasNext();) {
                    Throwable cause = (Throwable) it.next();
                    for (Object ignoredType : this.ignoredErrors) {
                        if (((KClass) ignoredType).isInstance(cause)) {
                            ignored = true;
                            break causes;
                        }
                    }
                }
                if (!ignored) {
                    LogSink sink = Tracing.sink;
                    if (sink != null) {
                        TraceSpan error = sink.error("Failed to collect feature: wifiState");
                        error.cause = th;
                        CollectionsKt.addAll(error.tags, new LogTag[]{LogCategory.DeviceFeatures.toTag()});
                        error.finish();
                    }
                }
            }
        }

        Boolean wakeupEnabled = null;
        try {
            // Because getInt defaults to 0, an unset setting reads as false rather than null. Only
            // a stored 1 gives true, so a stored 2 also reads as false.
            wakeupEnabled = Boolean.valueOf(Settings.Global.getInt(this.context.getContentResolver(), "wifi_wakeup_enabled", 0) == 1);
        } catch (Throwable th) {
            boolean ignored = false;
            causes:
            for (Iterator it = SequencesKt.generateSequence(th, CauseExtractor.INSTANCE).iterator(); it.hasNext();) {
                Throwable cause = (Throwable) it.next();
                for (Object ignoredType : this.ignoredErrors) {
                    if (((KClass) ignoredType).isInstance(cause)) {
                        ignored = true;
                        break causes;
                    }
                }
            }
            if (!ignored) {
                LogSink sink = Tracing.sink;
                if (sink != null) {
                    TraceSpan error = sink.error("Failed to collect feature: wifiAutoWakeupEnabled");
                    error.cause = th;
                    CollectionsKt.addAll(error.tags, new LogTag[]{LogCategory.DeviceFeatures.toTag()});
                    error.finish();
                }
            }
        }

        Boolean p2pSupported = null;
        try {
            // Reports whether the package manager lists the Wi-Fi Direct system feature.
            p2pSupported = Boolean.valueOf(this.context.getPackageManager().hasSystemFeature("android.hardware.wifi.direct"));
        } catch (Throwable th) {
            boolean ignored = false;
            causes:
            for (Iterator it = SequencesKt.generateSequence(th, CauseExtractor.INSTANCE).iterator(); it.hasNext();) {
                Throwable cause = (Throwable) it.next();
                for (Object ignoredType : this.ignoredErrors) {
                    if (((KClass) ignoredType).isInstance(cause)) {
                        ignored = true;
                        break causes;
                    }
                }
            }
            if (!ignored) {
                LogSink sink = Tracing.sink;
                if (sink != null) {
                    TraceSpan error = sink.error("Failed to collect feature: wifiP2PSupported");
                    error.cause = th;
                    CollectionsKt.addAll(error.tags, new LogTag[]{LogCategory.DeviceFeatures.toTag()});
                    error.finish();
                }
            }
        }

        Boolean apEnabled = null;
        if (wifiManager != null) {
            // getWifiApState is called by name through the base class's reflective helper. A null
            // result leaves apEnabled null instead of false.
            Integer apState = ReflectiveCallerBase.invokeMethod(wifiManager, "getWifiApState", int.class);
            if (apState != null) {
                // 13 is the hidden WifiManager.WIFI_AP_STATE_ENABLED
                apEnabled = Boolean.valueOf(apState.intValue() == 13);
            }
        }
        // Fields are passed in the order they were collected, and any of them may be null.
        return new WifiSnapshot(wifiStandardName, rssi, frequency, wifiStateName, wakeupEnabled, p2pSupported, apEnabled);
    }

    /**
     * The base class keeps this context, which is used for system services, settings and the
     * package manager.
     */
    public WifiFeatureCollector(Context context) {
        super(context);
    }
}
