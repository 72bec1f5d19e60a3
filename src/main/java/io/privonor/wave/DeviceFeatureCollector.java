/*
 * Reads a fixed set of telephony, SIM and mobile-data properties from Android system services and
 * settings, and packs them into one TelephonyFeatures value. collectFeatures looks up the
 * telephony and telecom services once, then builds every field in the order TelephonyFeatures
 * expects. Almost every read goes through tryOrNull, which turns a thrown exception into null and
 * reports it unless its cause chain matches a restricted type. Some fields also need a minimum API
 * level or the READ_PHONE_STATE permission, and are null when either is missing.
 */
package io.privonor.wave;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import kotlin.sequences.SequencesKt;

/**
 * Reads telephony and radio state into TelephonyFeatures; each feature is read on its own, so one
 * failure leaves only that field null.
 */
public final class DeviceFeatureCollector extends ReflectiveCallerBase {

    /**
     * Collects all possible telephony-related device features based on API level and permissions.
     */
    public final TelephonyFeatures collectFeatures() {
        // getSystemService can return null, or an object of another type; both cases become a null
        // manager, so every feature below must cope with telephonyManager2 being null.
        Object systemService = this.context.getSystemService("phone");
        if (!(systemService instanceof TelephonyManager)) {
            systemService = null;
        }
        TelephonyManager telephonyManager2 = (TelephonyManager) systemService;
        Object systemService2 = this.context.getSystemService("telecom");
        if (!(systemService2 instanceof TelecomManager)) {
            systemService2 = null;
        }
        // telecomManager is read only by the in-call field on API 31 and up, and only when
        // READ_PHONE_STATE is granted. Below 31 that field uses getCallState, where any state
        // other than 0 (idle) counts as in call.
        TelecomManager telecomManager = (TelecomManager) systemService2;

        // Arguments are positional, so their order must match the TelephonyFeatures constructor.
        // phoneCount uses getActiveModemCount from API 30 and getPhoneCount before that.
        // multiSimSupported is false rather than null when there is no manager; a count of 2 gives
        // true. voiceNetworkStatus needs both the permission and a manager, or it is null without
        // any call.
        TelephonyFeatures result = new TelephonyFeatures(
                tryOrNull(this.restrictedExceptions, ErrorCategory.DeviceFeatures, "phoneCount", () -> Build.VERSION.SDK_INT >= 30 ? telephonyManager2 != null ? Integer.valueOf(telephonyManager2.getActiveModemCount()) : null : telephonyManager2 != null ? Integer.valueOf(telephonyManager2.getPhoneCount()) : null),
                tryOrNull(this.restrictedExceptions, ErrorCategory.DeviceFeatures, "multiSimSupported", () -> Boolean.valueOf(Build.VERSION.SDK_INT >= 30 ? telephonyManager2 != null && telephonyManager2.getActiveModemCount() > 1 : telephonyManager2 != null && telephonyManager2.getPhoneCount() > 1)),
                PermissionChecker.hasPermission(this.context, "android.permission.READ_PHONE_STATE") ? tryOrNull(this.restrictedExceptions, ErrorCategory.DeviceFeatures, "numSimCards", () -> {
                    // Only reached when READ_PHONE_STATE is granted. It counts active
                    // subscriptions, so a two-modem phone with one SIM inserted gives 1 here while
                    // phoneCount gives 2.
                    Object systemService3 = this.context.getSystemService("telephony_subscription_service");
                    if (!(systemService3 instanceof SubscriptionManager)) {
                        systemService3 = null;
                    }
                    SubscriptionManager subscriptionManager = (SubscriptionManager) systemService3;
                    if (subscriptionManager != null) {
                        return Integer.valueOf(subscriptionManager.getActiveSubscriptionInfoCount());
                    }
                    // A missing or wrongly typed subscription service gives null, not 0.
                    return null;
                }) : null,
                Build.VERSION.SDK_INT < 31 ? tryOrNull(this.restrictedExceptions, ErrorCategory.DeviceFeatures, "inCallStatus_legacy", () -> telephonyManager2 != null ? Boolean.valueOf(telephonyManager2.getCallState() != 0) : null) : PermissionChecker.hasPermission(this.context, "android.permission.READ_PHONE_STATE") && telecomManager != null ? Boolean.valueOf(telecomManager.isInCall()) : null,
                (!PermissionChecker.hasPermission(this.context, "android.permission.READ_PHONE_STATE") || telephonyManager2 == null) ? null : tryOrNull(
                        this.restrictedExceptions, ErrorCategory.DeviceFeatures, "voiceNetworkStatus", telephonyManager2::getVoiceNetworkType),
                tryOrNull(this.restrictedExceptions, ErrorCategory.DeviceFeatures, "phoneType",
                        () -> {
                            // The boxed value lets a missing manager fall through to "NONE". Any
                            // other phone type constant also maps to "NONE".
                            Integer phoneType = telephonyManager2 != null ? telephonyManager2.getPhoneType() : null;
                            if (phoneType != null && phoneType == TelephonyManager.PHONE_TYPE_GSM) {
                                return "GSM";
                            }
                            if (phoneType != null && phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                                return "CDMA";
                            }
                            if (phoneType != null && phoneType == TelephonyManager.PHONE_TYPE_SIP) {
                                return "SIP";
                            }
                            return "NONE";
                        }),
                (Build.VERSION.SDK_INT < 29 || telephonyManager2 == null) ? null : tryOrNull(this.restrictedExceptions, ErrorCategory.DeviceFeatures, "phoneSignalStrength",
                        () -> {
                            // Only called on API 29 and up with a manager. getLevel gives the
                            // coarse 0 to 4 bar level, not a dBm value.
                            SignalStrength signalStrength = telephonyManager2.getSignalStrength();
                            if (signalStrength != null) {
                                return Integer.valueOf(signalStrength.getLevel());
                            }
                            return null;
                        }),
                tryOrNull(this.restrictedExceptions, ErrorCategory.DeviceFeatures, "simState",
                        () -> {
                            // Only five states get names. Others, such as NOT_READY or
                            // PERM_DISABLED, and a missing manager, all become "UNKNOWN".
                            Integer state = telephonyManager2 != null ? telephonyManager2.getSimState() : null;
                            if (state != null && state == TelephonyManager.SIM_STATE_READY) {
                                return "READY";
                            }
                            if (state != null && state == TelephonyManager.SIM_STATE_ABSENT) {
                                return "ABSENT";
                            }
                            if (state != null && state == TelephonyManager.SIM_STATE_NETWORK_LOCKED) {
                                return "NETWORK_LOCKED";
                            }
                            if (state != null && state == TelephonyManager.SIM_STATE_PIN_REQUIRED) {
                                return "PIN_REQUIRED";
                            }
                            if (state != null && state == TelephonyManager.SIM_STATE_PUK_REQUIRED) {
                                return "PUK_REQUIRED";
                            }
                            return "UNKNOWN";
                        }),
                tryOrNull(this.restrictedExceptions, ErrorCategory.DeviceFeatures, "iccCardPresent",
                        () -> {
                            // Unlike phoneType and simState, a missing manager yields null here,
                            // not a default value.
                            if (telephonyManager2 != null) {
                                return Boolean.valueOf(telephonyManager2.hasIccCard());
                            }
                            return null;
                        }),
                tryOrNull(this.restrictedExceptions, ErrorCategory.DeviceFeatures, "mobileDataEnabled",
                        () -> {
                            // From API 26 the public isDataEnabled is used. Below that, the value
                            // comes from ReflectiveCallerBase.invokeMethod with the name
                            // getDataEnabled, and anything that call throws is caught by
                            // tryOrNull.
                            if (Build.VERSION.SDK_INT >= 26) {
                                if (telephonyManager2 != null) {
                                    return Boolean.valueOf(telephonyManager2.isDataEnabled());
                                }
                                return null;
                            } else if (telephonyManager2 != null) {
                                return ReflectiveCallerBase.invokeMethod(telephonyManager2, "getDataEnabled", Boolean.TYPE);
                            } else {
                                return null;
                            }
                        }),
                tryOrNull(this.restrictedExceptions, ErrorCategory.DeviceFeatures, "mobileDataRoamingEnabled",
                        () -> Boolean.valueOf(Settings.Global.getInt(this.context.getContentResolver(), "data_roaming", 0) == 1)),
                Build.VERSION.SDK_INT >= 34 ? tryOrNull(this.restrictedExceptions, ErrorCategory.DeviceFeatures, "satelliteEnabled",
                        () -> Boolean.valueOf(Settings.Global.getInt(this.context.getContentResolver(), "satellite_mode_enabled", 0) == 1)) : null
        );


        // The last two fields read Settings.Global with a default of 0, so an absent key gives
        // false, not null. satelliteEnabled is null below API 34 without a lookup.
        return result;
    }

    /**
     * Runs the block and returns its result, or null if it throws. Failures whose cause chain contains one of the
     * restricted exception types are dropped silently; all others are reported.
     */
    private static <T> T tryOrNull(List restrictedExceptions, LogCategory category, String feature, Function0<T> block) {
        // T is whatever the block returns. Every path, whether success, a restricted failure or a
        // reported failure, ends in a value or null and never rethrows.
        try {
            return block.invoke();
        } catch (Throwable e) {
            // Walks from e through each value CauseGetter yields until the sequence ends. For
            // example, if the list holds SecurityException's KClass and the block throws a
            // RuntimeException caused by one, the second step matches and null is returned without
            // a report.
            for (Iterator iterator = SequencesKt.generateSequence(e, CauseGetter.INSTANCE).iterator(); iterator.hasNext();) {
                Throwable cause = (Throwable) iterator.next();
                for (Object restricted : restrictedExceptions) {
                    if (((KClass) restricted).isInstance(cause)) {
                        return null;
                    }
                }
            }
            // With no reporter installed, the failure is dropped and null is still returned.
            ErrorReporter reporter = ErrorReporting.reporter;
            if (reporter != null) {
                // The event carries the feature name, the original top-level throwable rather than
                // the matched cause, and a single tag from category.
                ErrorEvent event = reporter.newEvent("Failed to collect feature: " + feature);
                event.throwable = e;
                ErrorTag[] tags = {category.toTag()};
                CollectionsKt.addAll(event.tags, tags);
                event.send();
            }
            return null;
        }
    }

    /**
     * The context and restrictedExceptions that collectFeatures reads are not declared here; they
     * come from ReflectiveCallerBase.
     */
    public DeviceFeatureCollector(Context context) {
        super(context);
    }
}
