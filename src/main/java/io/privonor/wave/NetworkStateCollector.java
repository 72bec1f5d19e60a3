/*
 * Reads the active connection through ConnectivityManager, then builds bandwidth, signal,
 * metering, transport and capability labels, roaming, the mobile download limit, ethernet support
 * and the private DNS setting into one NetworkState. Each platform call that can throw goes
 * through safeCall, so a failing lookup gives null for that field and does not abort the rest. The
 * active network's capabilities are fetched once and shared by most later fields. Without a
 * connectivity service or an active network, every capability-derived field is null.
 */
package io.privonor.wave;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;
import kotlin.sequences.SequencesKt;

/**
 * Collects network metrics of the device.
 */
public final class NetworkStateCollector extends ReflectiveCallerBase {

    /**
     * Gathers network-related fields; a field whose lookup fails is null.
     *
     * @return NetworkState with fields populated if available.
     */
    public final NetworkState collectNetworkState() {
        // The instanceof check turns a missing or unexpected service into a null manager instead
        // of a ClassCastException, and every later step tests for that null.
        final Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager
                ? (ConnectivityManager) systemService : null;

        // A null active network (no connection) makes the capabilities lookup below return null as
        // well.
        final Network activeNetwork = safeCall(() ->
                connectivityManager != null ? connectivityManager.getActiveNetwork() : null,
                "activeNetwork", null
        );
        final NetworkCapabilities capabilities = safeCall(() ->
                (connectivityManager != null && activeNetwork != null)
                        ? connectivityManager.getNetworkCapabilities(activeNetwork)
                        : null,
                "getNetworkCapabilities", null
        );

        // Both bandwidths are the platform's link estimates in kbps; null means no capabilities
        // were available, not zero bandwidth.
        final Integer downKbps = capabilities != null ? capabilities.getLinkDownstreamBandwidthKbps() : null;

        final Integer upKbps = capabilities != null ? capabilities.getLinkUpstreamBandwidthKbps() : null;

        // getSignalStrength is only called on API 31 (S) and newer; older devices get null.
        final Integer signal = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && capabilities != null
                ? capabilities.getSignalStrength() : null;

        // Null here means either no manager or a failing call, not an unmetered network.
        final Boolean isMetered = safeCall(() ->
                connectivityManager != null ? connectivityManager.isActiveNetworkMetered() : null,
                "networkMetered", null
        );

        // ----- Transports -----
        final ArrayList<String> transports;
        // Labels are appended in a fixed order, so a network with both cellular and Wi-Fi
        // transports gives ["CELLULAR", "WIFI"]. An empty list means capabilities exist but none
        // of the four checked transports match; null means capabilities were unavailable.
        if (capabilities != null) {
            transports = new ArrayList<>();
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                transports.add("CELLULAR");
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                transports.add("WIFI");
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                transports.add("ETHERNET");
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                transports.add("BLUETOOTH");
            }
        } else {
            transports = null;
        }

        // ----- Capabilities -----
        final ArrayList<String> caps;
        // Only these three capabilities are checked. As with transports, an empty list differs
        // from null.
        if (capabilities != null) {
            caps = new ArrayList<>();
            if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                caps.add("INTERNET");
            }
            if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_MMS)) {
                caps.add("MMS");
            }
            if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                caps.add("VALIDATED");
            }
        } else {
            caps = null;
        }

        // ----- Max download bytes over mobile -----
        final Long maxBytesMobile = safeCall(() ->
                DownloadManager.getMaxBytesOverMobile(context),
                "maxDownloadBytesOverMobile", null
        );

        // The system feature tells whether the device supports ethernet at all, independent of the
        // next field, which tells whether the active network uses an ethernet transport.
        final Boolean hasSystemEthernetFeature = safeCall(() ->
                context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_ETHERNET),
                "ethernetAvailable", null
        );

        // ------ Ethernet transport ------
        final Boolean hasEthernetTransport = capabilities != null ?
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) : null;

        // ------ networkIsRoaming ------
        final Boolean isRoaming = safeCall(() -> {
            // On P and newer, roaming is the absence of NET_CAPABILITY_NOT_ROAMING. Older versions
            // fall back to the deprecated NetworkInfo.isRoaming.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return capabilities != null ?
                        !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING) : null;
            } else {
                // On pre-P devices with no manager, control falls through to the final return
                // null.
                if (connectivityManager != null) {
                    @SuppressWarnings("deprecation")
                    final NetworkInfo net = connectivityManager.getActiveNetworkInfo();
                    return net != null ? net.isRoaming() : null;
                }
            }
            return null;
        }, "networkIsRoaming", null);

        // ------ privateDnsMode ------
        final String privateDnsMode = safeCall(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The raw Settings.Global string is returned uninterpreted, and is null when the
                // key is unset.
                return Settings.Global.getString(context.getContentResolver(), "private_dns_mode");
            }
            return null;
        }, "privateDnsMode", null);

        // Argument order has to match the NetworkState constructor's parameter order.
        return new NetworkState(downKbps, upKbps, signal, isMetered, transports, caps, maxBytesMobile,
                hasSystemEthernetFeature, hasEthernetTransport, isRoaming, privateDnsMode);
    }

    /**
     * Runs the block and returns the fallback if it throws. The failure is reported unless
     * the throwable or one of its causes is of an ignored exception type.
     */
    private <T> T safeCall(Callable<T> block, String feature, T fallback) {
        try {
            return block.call();
        } catch (Throwable e) {
            // The sequence starts at e itself and follows CauseFunction, and the first element
            // matching any ignored type returns the fallback silently. A report is built only when
            // no element matches.
            for (Iterator iterator = SequencesKt.generateSequence(e, CauseFunction.INSTANCE).iterator(); iterator.hasNext();) {
                Throwable cause = (Throwable) iterator.next();
                for (Object type : ignoredExceptions) {
                    if (((KClass) type).isInstance(cause)) {
                        return fallback;
                    }
                }
            }
            // With no reporter installed, the failure is swallowed and only the fallback comes
            // back.
            ErrorReporter reporter = ErrorReporting.reporter;
            if (reporter != null) {
                ErrorReport report = reporter.newReport("Failed to collect feature: " + feature);
                report.throwable = e;
                // Reports are tagged with the DeviceFeatures category so they can be grouped apart
                // from other errors.
                ReportTag[] tags = {LogCategory.DeviceFeatures.tag()};
                CollectionsKt.addAll(report.tags, tags);
                report.send();
            }
            return fallback;
        }
    }

    public NetworkStateCollector(Context context) {
        super(context);
    }
}
