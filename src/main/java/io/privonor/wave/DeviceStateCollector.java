/*
 * Collects a snapshot of device security signals (keyguard lock and security state, eSIM
 * enablement, storage encryption status, whether this app may install packages, and lock-screen
 * notification settings) and packs them into one DeviceState. Each probe that may throw has its
 * own try/catch, so a failure leaves only that field null while the rest are still gathered. In
 * each catch, the throwable and the chain produced by CauseExtractor.EXTRACTOR are matched against
 * restrictedExceptions from ReflectiveCallerBase. Only unmatched failures are reported as error
 * spans on Tracing.sink, tagged with the DeviceFeatures category.
 */
package io.privonor.wave;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.euicc.EuiccManager;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;
import kotlin.sequences.SequencesKt;

public final class DeviceStateCollector extends ReflectiveCallerBase {
    /**
     * Null in the returned DeviceState means the signal could not be read: the service was
     * missing, the API level was too low, or the probe threw. A value of false means the signal
     * was read as false.
     */
    public final DeviceState collectState() {
        Object systemService = this.context.getSystemService("keyguard");
        // The instanceof check gives null if the service is absent or of another type, and the
        // four keyguard fields then stay null rather than false.
        KeyguardManager keyguardManager = systemService instanceof KeyguardManager ? (KeyguardManager) systemService : null;
        Object systemService2 = this.context.getSystemService("device_policy");
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) (systemService2 instanceof DevicePolicyManager ? systemService2 : null);
        // Called with no try/catch, so anything it throws leaves collectState instead of being
        // logged here.
        Boolean deviceCheck = DeviceChecks.evaluate();
        Boolean euiccEnabled = null;
        // EuiccManager exists from API 28, so on older devices euiccEnabled stays null rather than
        // false.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                Object systemService3 = this.context.getSystemService("euicc");
                EuiccManager euiccManager = null;
                if (systemService3 instanceof EuiccManager) {
                    euiccManager = (EuiccManager) systemService3;
                }
                // A missing manager and a manager that reports disabled both give FALSE. Only a
                // throwing probe leaves the field null.
                euiccEnabled = (euiccManager == null || !euiccManager.isEnabled()) ? Boolean.FALSE : Boolean.TRUE;
            } catch (Throwable th) {
                // Failures whose cause chain contains a restricted exception type are not reported
                boolean restricted = false;
                // generateSequence starts with th itself and ends once the extractor returns null,
                // so the top throwable is checked before anything it yields.
                Iterator causes = SequencesKt.generateSequence(th, CauseExtractor.EXTRACTOR).iterator();
                // The outer loop stops at the first match; the inner break only leaves the type
                // scan.
                while (!restricted && causes.hasNext()) {
                    Throwable cause = (Throwable) causes.next();
                    // KClass.isInstance also matches subclasses of each listed type.
                    for (Object type : this.restrictedExceptions) {
                        if (((KClass) type).isInstance(cause)) {
                            restricted = true;
                            break;
                        }
                    }
                }
                if (!restricted) {
                    // With no sink installed the failure is dropped silently; the field stays at
                    // its default either way.
                    LogSink logSink = Tracing.sink;
                    if (logSink != null) {
                        // The cause and the DeviceFeatures tag are attached before end() is called
                        // on the span.
                        TraceSpan error = logSink.error("Failed to collect feature: euiccEnabled");
                        error.cause = th;
                        LogTag[] tags = {LogCategory.DeviceFeatures.toTag()};
                        CollectionsKt.addAll(error.tags, tags);
                        error.end();
                    }
                }
            }
        }
        // These four reads are outside any try, so an exception from KeyguardManager propagates to
        // the caller.
        Boolean deviceLocked = keyguardManager != null ? Boolean.valueOf(keyguardManager.isDeviceLocked()) : null;
        Boolean deviceSecure = keyguardManager != null ? Boolean.valueOf(keyguardManager.isDeviceSecure()) : null;
        Boolean keyguardLocked = keyguardManager != null ? Boolean.valueOf(keyguardManager.isKeyguardLocked()) : null;
        Boolean keyguardSecure = keyguardManager != null ? Boolean.valueOf(keyguardManager.isKeyguardSecure()) : null;
        // Stays null when DevicePolicyManager is unavailable or the status call throws, which is
        // distinct from "UNKNOWN".
        String str = null;
        if (devicePolicyManager != null) {
            try {
                // Maps the DevicePolicyManager status code to a name. Any unlisted value falls
                // through to "UNKNOWN"; only 5 reaches "ACTIVE_PER_USER".
                int storageEncryptionStatus = devicePolicyManager.getStorageEncryptionStatus();
                // For example, status 3 gives "ACTIVE", while 7 or -1 goes to "UNKNOWN".
                if (storageEncryptionStatus == 0) {
                    str = "UNSUPPORTED";
                } else if (storageEncryptionStatus == 1) {
                    str = "INACTIVE";
                } else if (storageEncryptionStatus == 2) {
                    str = "ACTIVATING";
                } else if (storageEncryptionStatus == 3) {
                    str = "ACTIVE";
                } else if (storageEncryptionStatus == 4) {
                    str = "ACTIVE_DEFAULT_KEY";
                } else if (storageEncryptionStatus != 5) {
                    str = "UNKNOWN";
                } else {
                    str = "ACTIVE_PER_USER";
                }
            } catch (Throwable th) {
                // Uses the same restricted-cause filtering as the eSIM probe, only with a
                // different message.
                boolean restricted = false;
                Iterator causes = SequencesKt.generateSequence(th, CauseExtractor.EXTRACTOR).iterator();
                while (!restricted && causes.hasNext()) {
                    Throwable cause = (Throwable) causes.next();
                    for (Object type : this.restrictedExceptions) {
                        if (((KClass) type).isInstance(cause)) {
                            restricted = true;
                            break;
                        }
                    }
                }
                if (!restricted) {
                    LogSink logSink = Tracing.sink;
                    if (logSink != null) {
                        TraceSpan error = logSink.error("Failed to collect feature: deviceEncryptionStatus");
                        error.cause = th;
                        LogTag[] tags = {LogCategory.DeviceFeatures.toTag()};
                        CollectionsKt.addAll(error.tags, tags);
                        error.end();
                    }
                }
            }
        }
        Boolean sideloadingEnabled = null;
        try {
            // From API 26, canRequestPackageInstalls answers for this app only. Older versions
            // read the global install_non_market_apps setting instead.
            if (Build.VERSION.SDK_INT >= 26) {
                sideloadingEnabled = Boolean.valueOf(this.context.getPackageManager().canRequestPackageInstalls());
            } else {
                // With a default of 0, a missing setting gives FALSE rather than null, and only
                // the exact value 1 counts as enabled.
                sideloadingEnabled = Boolean.valueOf(Settings.Secure.getInt(this.context.getContentResolver(), "install_non_market_apps", 0) == 1);
            }
        } catch (Throwable th) {
            boolean restricted = false;
            Iterator causes = SequencesKt.generateSequence(th, CauseExtractor.EXTRACTOR).iterator();
            while (!restricted && causes.hasNext()) {
                Throwable cause = (Throwable) causes.next();
                for (Object type : this.restrictedExceptions) {
                    if (((KClass) type).isInstance(cause)) {
                        restricted = true;
                        break;
                    }
                }
            }
            if (!restricted) {
                LogSink logSink = Tracing.sink;
                if (logSink != null) {
                    TraceSpan error = logSink.error("Failed to collect feature: isSideloadingEnabled");
                    error.cause = th;
                    LogTag[] tags = {LogCategory.DeviceFeatures.toTag()};
                    CollectionsKt.addAll(error.tags, tags);
                    error.end();
                }
            }
        }
        Boolean showNotifications = null;
        try {
            // Any value other than 1, including an absent setting, gives FALSE. Null only results
            // from an exception.
            showNotifications = Boolean.valueOf(Settings.Secure.getInt(this.context.getContentResolver(), "lock_screen_show_notifications", 0) == 1);
        } catch (Throwable th) {
            boolean restricted = false;
            Iterator causes = SequencesKt.generateSequence(th, CauseExtractor.EXTRACTOR).iterator();
            while (!restricted && causes.hasNext()) {
                Throwable cause = (Throwable) causes.next();
                for (Object type : this.restrictedExceptions) {
                    if (((KClass) type).isInstance(cause)) {
                        restricted = true;
                        break;
                    }
                }
            }
            if (!restricted) {
                LogSink logSink = Tracing.sink;
                if (logSink != null) {
                    TraceSpan error = logSink.error("Failed to collect feature: lockScreenShowNotifications");
                    error.cause = th;
                    LogTag[] tags = {LogCategory.DeviceFeatures.toTag()};
                    CollectionsKt.addAll(error.tags, tags);
                    error.end();
                }
            }
        }
        Boolean allowPrivateNotifications = null;
        try {
            // Reads the same way as the previous setting: 1 gives TRUE, anything else gives FALSE,
            // and null comes only from a throw.
            allowPrivateNotifications = Boolean.valueOf(Settings.Secure.getInt(this.context.getContentResolver(), "lock_screen_allow_private_notifications", 0) == 1);
        } catch (Throwable th) {
            boolean restricted = false;
            Iterator causes = SequencesKt.generateSequence(th, CauseExtractor.EXTRACTOR).iterator();
            while (!restricted && causes.hasNext()) {
                Throwable cause = (Throwable) causes.next();
                for (Object type : this.restrictedExceptions) {
                    if (((KClass) type).isInstance(cause)) {
                        restricted = true;
                        break;
                    }
                }
            }
            if (!restricted) {
                LogSink logSink = Tracing.sink;
                if (logSink != null) {
                    TraceSpan error = logSink.error("Failed to collect feature: lockScreenAllowPrivateNotifications");
                    error.cause = th;
                    LogTag[] tags = {LogCategory.DeviceFeatures.toTag()};
                    CollectionsKt.addAll(error.tags, tags);
                    error.end();
                }
            }
        }
        // Arguments are positional. str is the encryption status name, so reordering them silently
        // mislabels fields.
        return new DeviceState(deviceCheck, euiccEnabled, deviceLocked, deviceSecure, keyguardLocked, keyguardSecure, str, sideloadingEnabled, showNotifications, allowPrivateNotifications);
    }

    /**
     * The context goes to ReflectiveCallerBase, which supplies this.context for every system
     * service lookup above.
     */
    public DeviceStateCollector(Context context) {
        super(context);
    }
}
