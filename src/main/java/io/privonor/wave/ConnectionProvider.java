/*
 * Reports the device's current connection as Wi-Fi, mobile with a generation, or unknown, using
 * ConnectivityManager and TelephonyManager. On SDK 30 and above the constructor registers a
 * telephony callback or phone-state listener, and onDisplayInfoChanged stores in isNrConnected
 * whether the override network type marks a 5G connection. getNetworkGeneration reads that flag to
 * upgrade code 13 to FIVE. Each registration schedules unregisterListeners a minute later, which
 * unregisters and calls registerListeners again, so registration repeats every minute on the
 * scheduler. The three queries catch exceptions, pass them to ErrorReporter and fall back to an
 * unknown or false result.
 */
package io.privonor.wave;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public final class ConnectionProvider {
    /**
     * Written by onDisplayInfoChanged and read by getNetworkGeneration, so volatile makes a write
     * from one thread visible to readers on another. It stays false until a display-info update
     * arrives, and always stays false below SDK 30.
     */
    public volatile boolean isNrConnected;
    public final Context context;
    /**
     * Used both as the executor that the SDK 31+ telephony callback runs on and to schedule the
     * one-minute re-registration.
     */
    public final ScheduledThreadPoolExecutor scheduler;
    /**
     * Each lazy value is built by its initializer, given this provider, on the first getValue and
     * then reused, so unregisterListeners removes the same object that registerListeners added.
     */
    public final Lazy telephonyManager;
    public final Lazy telephonyCallback;
    public final Lazy phoneStateListener;

    /**
     * Registers by SDK level: registerTelephonyCallback on 31+, the legacy listen call on 30,
     * nothing below 30. A null TelephonyManager skips registration but the refresh is still
     * scheduled. If registration throws, the exception goes to ErrorReporter with
     * SecurityException as the restricted type, and no refresh is scheduled.
     */
    public final void registerListeners() {
        List restrictedExceptions = CollectionsKt.listOf(SecurityException.class);
        try {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 31) {
                TelephonyManager manager = (TelephonyManager) telephonyManager.getValue();
                if (manager != null) {
                    manager.registerTelephonyCallback(scheduler, (TelephonyCallbackListener) telephonyCallback.getValue());
                }
            } else if (sdk >= 30) {
                TelephonyManager manager = (TelephonyManager) telephonyManager.getValue();
                if (manager != null) {
                    // listen for display info changes
                    manager.listen((PhoneStateListenerImpl) this.phoneStateListener.getValue(), 1048576);
                }
            }
            // re-register after a minute to refresh the listeners
            scheduler.schedule(() -> {
                unregisterListeners(this);
            }, 1L, TimeUnit.MINUTES);
            return;
        } catch (Exception e) {
            ErrorReporter.report(e, restrictedExceptions);
            return;
        }
    }

    public ConnectionProvider(Application context, ScheduledExecutor scheduler) {
        this.context = context;
        this.scheduler = scheduler;
        // The lazy fields must be assigned before registerListeners runs, because it calls
        // getValue on them.
        telephonyManager = LazyKt.lazy(new TelephonyManagerInitializer(this));
        telephonyCallback = LazyKt.lazy(new TelephonyCallbackInitializer(this));
        phoneStateListener = LazyKt.lazy(new PhoneStateListenerInitializer(this));
        registerListeners();
    }

    /**
     * Maps getDataNetworkType codes to generations in the switch below. Unlisted codes and a null
     * manager give UNKNOWN. An exception is reported and leaves generation null, which the return
     * also turns into UNKNOWN.
     */
    public final NetworkGeneration getNetworkGeneration() {
        List restrictedExceptions = CollectionsKt.listOf(SecurityException.class);
        NetworkGeneration generation;
        try {
            TelephonyManager manager = (TelephonyManager) telephonyManager.getValue();
            if (manager != null) {
                // TelephonyManager.NETWORK_TYPE_* values
                switch (manager.getDataNetworkType()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16:
                        generation = NetworkGeneration.TWO;
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        generation = NetworkGeneration.THREE;
                        break;
                    case 13:
                        // Example: with code 13 and isNrConnected true the result is FIVE. With
                        // the flag false, including before any display-info update, it is FOUR.
                        if (isNrConnected) {
                            generation = NetworkGeneration.FIVE;
                            break;
                        }
                        generation = NetworkGeneration.FOUR;
                        break;
                    case 18:
                    case 19:
                        generation = NetworkGeneration.FOUR;
                        break;
                    case 20:
                        generation = NetworkGeneration.FIVE;
                        break;
                    default:
                        generation = NetworkGeneration.UNKNOWN;
                        break;
                }
                if (generation == null) {
                    generation = NetworkGeneration.UNKNOWN;
                }
            } else {
                generation = NetworkGeneration.UNKNOWN;
            }
        } catch (Exception e) {
            ErrorReporter.report(e, restrictedExceptions);
            generation = null;
        }
        return generation == null ? NetworkGeneration.UNKNOWN : generation;
    }

    /**
     * Below SDK 30 it leaves isNrConnected unchanged, since TelephonyDisplayInfo getters only
     * exist from API 30.
     */
    public static final void onDisplayInfoChanged(ConnectionProvider provider, TelephonyDisplayInfo info) {
        if (Build.VERSION.SDK_INT >= 30) {
            // override types from NR_NSA upwards mean a 5G connection
            provider.isNrConnected = info.getOverrideNetworkType() >= 3;
        }
    }

    /**
     * On SDK 29+ it reads the NetworkCapabilities of the active network and checks cellular before
     * Wi-Fi, so a network reporting both transports counts as mobile. Older SDKs use the
     * deprecated NetworkInfo type instead. Mobile results carry getNetworkGeneration. No active
     * network, no capabilities, another transport or an exception give UnknownSentinel.INSTANCE.
     */
    public final ConnectionType getNetworkState() {
        List restrictedExceptions = CollectionsKt.listOf(SecurityException.class);
        ConnectionType type;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
            if (Build.VERSION.SDK_INT >= 29) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork == null) {
                    type = UnknownSentinel.INSTANCE;
                } else {
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    if (capabilities == null) {
                        type = UnknownSentinel.INSTANCE;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        type = new MobileNetworkType(getNetworkGeneration());
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        type = WifiConnection.WIFI;
                    } else {
                        type = UnknownSentinel.INSTANCE;
                    }
                }
            } else {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    int networkType = activeNetworkInfo.getType();
                    if (networkType != ConnectivityManager.TYPE_MOBILE) {
                        if (networkType != ConnectivityManager.TYPE_WIFI) {
                            type = UnknownSentinel.INSTANCE;
                        } else {
                            type = WifiConnection.WIFI;
                        }
                    } else {
                        type = new MobileNetworkType(getNetworkGeneration());
                    }
                } else {
                    type = UnknownSentinel.INSTANCE;
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e, restrictedExceptions);
            type = null;
        }
        return type == null ? UnknownSentinel.INSTANCE : type;
    }

    /**
     * True only when the active network's capabilities include a cellular, Wi-Fi, Ethernet or
     * Bluetooth transport. Null capabilities give false. An exception is reported with an empty
     * restricted list and also gives false.
     */
    public static boolean isNetworkConnected(ConnectionProvider provider, Context context) {
        List restrictedExceptions = CollectionsKt.emptyList();
        Boolean connected;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            boolean hasTransport;
            if (capabilities != null) {
                hasTransport = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH);
            } else {
                hasTransport = false;
            }
            connected = hasTransport;
        } catch (Exception e) {
            ErrorReporter.report(e, restrictedExceptions);
            connected = null;
        }
        return connected != null ? connected.booleanValue() : false;
    }

    /**
     * Removes the registration matching the SDK branch in registerListeners; on SDK 30, listen
     * with 0 clears the listener's events. It then re-registers, which schedules the next refresh.
     * Nothing here is caught, so if an unregister call throws, registerListeners is not reached.
     */
    public static final void unregisterListeners(ConnectionProvider provider) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 31) {
            TelephonyManager manager = (TelephonyManager) provider.telephonyManager.getValue();
            if (manager != null) {
                manager.unregisterTelephonyCallback((TelephonyCallbackListener) provider.telephonyCallback.getValue());
            }
        } else if (sdk >= 30) {
            TelephonyManager manager = (TelephonyManager) provider.telephonyManager.getValue();
            if (manager != null) {
                manager.listen((PhoneStateListenerImpl) provider.phoneStateListener.getValue(), 0);
            }
        }
        provider.registerListeners();
    }
}
