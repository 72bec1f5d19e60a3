/*
 * Reads three device identifiers from Android system services: the secure-settings Android ID, the
 * IMEI through TelephonyManagerCompat, and the Wi-Fi MAC address. Each getter follows one pattern.
 * When Tracing.logSink is set, it sends a start span tagged DEVICE_INFO with the start time,
 * performs the lookup, then sends a finish span carrying the start time and the elapsed
 * milliseconds; when it is unset, it performs only the lookup. An exception from a lookup is
 * caught and handed to Tracing.handleException with a list of exception classes, and the getter
 * returns its fallback instead of throwing.
 */
package io.privonor.wave;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.telephony.TelephonyManagerCompat;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class DeviceIdentifiers {
    /**
     * Holds the Application passed to the constructor and is used for the content resolver and
     * system service lookups.
     */
    public final Context context;

    public DeviceIdentifiers(Application application) {
        this.context = application;
    }

    /**
     * Returns the Android ID string, or null when the lookup throws. The traced and untraced
     * branches perform the same lookup.
     */
    public final String getAndroidId() {
        Map elapsedContexts;
        // Empty array of extra tags, passed to StartTime.contexts and added to the finish span, so
        // it contributes nothing beyond DEVICE_INFO.
        FeatureTag[] noTags = new FeatureTag[0];
        LogSink logSink = Tracing.logSink;
        String string = null;
        if (logSink != null) {
            // Wall-clock start time. It is recorded as StartTime on both spans and is the base for
            // TimeElapsedMS on the finish span.
            long startMillis = System.currentTimeMillis();
            TraceSpan startSpan = logSink.createSpan("Android id fetch was started");
            FeatureTag[] tags = {LogTags.DEVICE_INFO};
            CollectionsKt.addAll(startSpan.tags, tags);
            Map startContexts = StartTime.contexts(startSpan.tags, Arrays.copyOf(noTags, 0), startMillis, "StartTime");
            startSpan.contexts.putAll(startContexts);
            startSpan.send();
            // An empty list is passed to handleException here, whereas the IMEI and MAC getters
            // pass SecurityException.
            List noRetryExceptions = CollectionsKt.emptyList();
            try {
                string = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
            } catch (Exception e) {
                Tracing.handleException(e, noRetryExceptions);
            }
            TraceSpan finishSpan = logSink.createSpan("Android id fetch was finished");
            FeatureTag[] tags2 = {LogTags.DEVICE_INFO};
            CollectionsKt.addAll(finishSpan.tags, tags2);
            CollectionsKt.addAll(finishSpan.tags, Arrays.copyOf(noTags, 0));
            // Finish-span context: StartTime plus the pair built by ElapsedTime.since under the
            // TimeElapsedMS key.
            elapsedContexts = MapsKt.plus(MapsKt.emptyMap(), MapsKt.mapOf(TuplesKt.to("StartTime", Long.valueOf(startMillis)), ElapsedTime.since(startMillis, "TimeElapsedMS")));
            finishSpan.contexts.putAll(elapsedContexts);
            finishSpan.send();
        } else {
            List noRetryExceptions2 = CollectionsKt.emptyList();
            try {
                string = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
            } catch (Exception e2) {
                Tracing.handleException(e2, noRetryExceptions2);
            }
        }
        return string;
    }

    /**
     * Returns the IMEI only below API level 29. The result is null at level 29 and above, when the
     * phone service is not a TelephonyManager, and when the lookup throws.
     */
    public final String getImei() {
        FeatureTag[] noTags = new FeatureTag[0];
        String imei = null;
        LogSink logSink = Tracing.logSink;
        if (logSink != null) {
            long startMillis = System.currentTimeMillis();
            TraceSpan startSpan = logSink.createSpan("Device id fetch was started");
            FeatureTag[] tags = {LogTags.DEVICE_INFO};
            CollectionsKt.addAll(startSpan.tags, tags);
            Map startContexts = StartTime.contexts(startSpan.tags, Arrays.copyOf(noTags, 0), startMillis, "StartTime");
            startSpan.contexts.putAll(startContexts);
            startSpan.send();
            // SecurityException is listed for handleException; it is what a TelephonyManager IMEI
            // lookup raises without phone-state permission.
            List noRetryExceptions = CollectionsKt.listOf(SecurityException.class);
            try {
                if (Build.VERSION.SDK_INT < 29) {
                    Object systemService = this.context.getSystemService("phone");
                    // A missing or unexpected service yields null instead of a ClassCastException.
                    TelephonyManager telephonyManager = systemService instanceof TelephonyManager ? (TelephonyManager) systemService : null;
                    if (telephonyManager != null) {
                        imei = TelephonyManagerCompat.getImei(telephonyManager);
                    }
                }
            } catch (Exception e) {
                Tracing.handleException(e, noRetryExceptions);
            }
            TraceSpan finishSpan = logSink.createSpan("Device id fetch was finished");
            FeatureTag[] tags2 = {LogTags.DEVICE_INFO};
            CollectionsKt.addAll(finishSpan.tags, tags2);
            CollectionsKt.addAll(finishSpan.tags, Arrays.copyOf(noTags, 0));
            Map elapsedContexts = MapsKt.plus(MapsKt.emptyMap(), MapsKt.mapOf(TuplesKt.to("StartTime", Long.valueOf(startMillis)), ElapsedTime.since(startMillis, "TimeElapsedMS")));
            finishSpan.contexts.putAll(elapsedContexts);
            finishSpan.send();
        } else {
            List noRetryExceptions2 = CollectionsKt.listOf(SecurityException.class);
            try {
                if (Build.VERSION.SDK_INT >= 29) {
                    return null;
                }
                Object systemService2 = this.context.getSystemService("phone");
                TelephonyManager telephonyManager2 = systemService2 instanceof TelephonyManager ? (TelephonyManager) systemService2 : null;
                if (telephonyManager2 != null) {
                    imei = TelephonyManagerCompat.getImei(telephonyManager2);
                }
            } catch (Exception e2) {
                Tracing.handleException(e2, noRetryExceptions2);
            }
        }
        return imei;
    }

    /**
     * Returns the connection's MAC address, or an empty string when the Wi-Fi service, its
     * connection info or the address is missing. If the lookup throws, the result is null.
     */
    public final String getMacAddress() {
        FeatureTag[] noTags = new FeatureTag[0];
        WifiInfo connectionInfo;
        String macAddress = null;
        LogSink logSink = Tracing.logSink;
        String macAddress2 = null;
        if (logSink != null) {
            long startMillis = System.currentTimeMillis();
            TraceSpan startSpan = logSink.createSpan("MacAddress fetch was started");
            FeatureTag[] tags = {LogTags.DEVICE_INFO};
            CollectionsKt.addAll(startSpan.tags, tags);
            Map startContexts = StartTime.contexts(startSpan.tags, Arrays.copyOf(noTags, 0), startMillis, "StartTime");
            startSpan.contexts.putAll(startContexts);
            startSpan.send();
            List noRetryExceptions = CollectionsKt.listOf(SecurityException.class);
            try {
                Object systemService = this.context.getSystemService("wifi");
                WifiManager wifiManager = systemService instanceof WifiManager ? (WifiManager) systemService : null;
                if (wifiManager != null && (connectionInfo = wifiManager.getConnectionInfo()) != null) {
                    macAddress2 = connectionInfo.getMacAddress();
                }
                // macAddress holds the raw value and macAddress2 the result. A null address
                // therefore becomes "" here, while the catch below can fall back to the raw value.
                macAddress = macAddress2;
                macAddress2 = "";
                if (macAddress != null) {
                    macAddress2 = macAddress;
                }
            } catch (Exception e) {
                Tracing.handleException(e, noRetryExceptions);
                // Falls back to macAddress, which is still null unless the failure came after the
                // raw value was read.
                macAddress2 = macAddress;
            }
            TraceSpan finishSpan = logSink.createSpan("MacAddress fetch was finished");
            FeatureTag[] tags2 = {LogTags.DEVICE_INFO};
            CollectionsKt.addAll(finishSpan.tags, tags2);
            CollectionsKt.addAll(finishSpan.tags, Arrays.copyOf(noTags, 0));
            Map elapsedContexts = MapsKt.plus(MapsKt.emptyMap(), MapsKt.mapOf(TuplesKt.to("StartTime", Long.valueOf(startMillis)), ElapsedTime.since(startMillis, "TimeElapsedMS")));
            finishSpan.contexts.putAll(elapsedContexts);
            finishSpan.send();
        } else {
            List noRetryExceptions2 = CollectionsKt.listOf(SecurityException.class);
            try {
                Object systemService2 = this.context.getSystemService("wifi");
                WifiManager wifiManager2 = systemService2 instanceof WifiManager ? (WifiManager) systemService2 : null;
                // The untraced path returns "" early, where the traced path reaches the same
                // result through macAddress2.
                if (wifiManager2 == null || (connectionInfo = wifiManager2.getConnectionInfo()) == null) {
                    return "";
                }
                macAddress = connectionInfo.getMacAddress();
                macAddress2 = "";
                if (macAddress != null) {
                    macAddress2 = macAddress;
                }
            } catch (Exception e2) {
                Tracing.handleException(e2, noRetryExceptions2);
                // Same fallback as the traced branch: null when the service or connection-info
                // lookup threw.
                return macAddress;
            }
        }
        return macAddress2;
    }
}
