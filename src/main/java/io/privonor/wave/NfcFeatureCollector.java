/*
 * Reads NFC state through the Android NfcManager system service and returns an NfcState of three
 * nullable Booleans. Each read sits in its own try block. A failed read leaves its value null, and
 * when the adapter lookup fails, the later reads are skipped. A caught failure is checked against
 * the restrictedExceptions list from ReflectiveCallerBase; if it is not matched, it is sent as an
 * error span tagged with the DeviceFeatures category, provided a global logger is set.
 */
package io.privonor.wave;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;

import java.util.Iterator;
import java.util.List;

import kotlin.reflect.KClass;
import kotlin.sequences.SequencesKt;

public final class NfcFeatureCollector extends ReflectiveCallerBase {
    public NfcFeatureCollector(Context context) {
        super(context);
    }

    // A failure whose cause chain contains one of the restricted exception types is dropped
    // silently; any other failure is reported. The affected value is null in both cases.
    public final NfcState getNfcState() {
        NfcAdapter defaultAdapter = null;
        try {
            // getSystemService may return null or an object of another type. The instanceof test
            // turns both into a null manager, which leaves defaultAdapter null without logging an
            // error.
            Object systemService = this.context.getSystemService("nfc");
            if (!(systemService instanceof NfcManager)) {
                systemService = null;
            }
            NfcManager nfcManager = (NfcManager) systemService;
            if (nfcManager != null) {
                // getDefaultAdapter returns null on devices without NFC hardware, and then all
                // three results stay null.
                defaultAdapter = nfcManager.getDefaultAdapter();
            }
        } catch (Throwable e) {
            boolean restricted = false;
            // Walks the sequence that starts at e and is extended through ThrowableCause until it
            // yields null. The loop stops at the first element that is an instance of any listed
            // KClass.
            Iterator causes = SequencesKt.generateSequence(e, ThrowableCause.INSTANCE).iterator();
            while (!restricted && causes.hasNext()) {
                Throwable cause = (Throwable) causes.next();
                List list = this.restrictedExceptions;
                // An empty list can never match, so every element is skipped and the failure is
                // always reported.
                if (list.isEmpty()) {
                    continue;
                }
                for (Object type : list) {
                    if (((KClass) type).isInstance(cause)) {
                        restricted = true;
                        break;
                    }
                }
            }
            if (!restricted) {
                TraceLogger logger = Tracing.logger;
                // Reporting happens only when Tracing.logger is set; otherwise the failure shows
                // up only as a null value.
                if (logger != null) {
                    TraceSpan span = logger.error("Failed to collect feature: nfcAdapter");
                    span.cause = e;
                    span.tags.add(ErrorCategory.DeviceFeatures.toTag());
                    span.send();
                }
            }
            defaultAdapter = null;
        }

        Boolean enabled = null;
        // The read is skipped when there is no adapter, so the value stays null rather than
        // becoming false.
        if (defaultAdapter != null) {
            try {
                enabled = Boolean.valueOf(defaultAdapter.isEnabled());
            } catch (Throwable e) {
                boolean restricted = false;
                Iterator causes = SequencesKt.generateSequence(e, ThrowableCause.INSTANCE).iterator();
                while (!restricted && causes.hasNext()) {
                    Throwable cause = (Throwable) causes.next();
                    List list = this.restrictedExceptions;
                    if (list.isEmpty()) {
                        continue;
                    }
                    for (Object type : list) {
                        if (((KClass) type).isInstance(cause)) {
                            restricted = true;
                            break;
                        }
                    }
                }
                if (!restricted) {
                    TraceLogger logger = Tracing.logger;
                    if (logger != null) {
                        TraceSpan span = logger.error("Failed to collect feature: nfcEnabled");
                        span.cause = e;
                        span.tags.add(ErrorCategory.DeviceFeatures.toTag());
                        span.send();
                    }
                }
                enabled = null;
            }
        }

        Boolean readerEnabled = null;
        if (defaultAdapter != null) {
            try {
                readerEnabled = Boolean.valueOf(defaultAdapter.isEnabled());
            } catch (Throwable e) {
                boolean restricted = false;
                Iterator causes = SequencesKt.generateSequence(e, ThrowableCause.INSTANCE).iterator();
                while (!restricted && causes.hasNext()) {
                    Throwable cause = (Throwable) causes.next();
                    List list = this.restrictedExceptions;
                    if (list.isEmpty()) {
                        continue;
                    }
                    for (Object type : list) {
                        if (((KClass) type).isInstance(cause)) {
                            restricted = true;
                            break;
                        }
                    }
                }
                if (!restricted) {
                    TraceLogger logger = Tracing.logger;
                    if (logger != null) {
                        TraceSpan span = logger.error("Failed to collect feature: nfcReaderEnabled");
                        span.cause = e;
                        span.tags.add(ErrorCategory.DeviceFeatures.toTag());
                        span.send();
                    }
                }
                readerEnabled = null;
            }
        }

        Boolean secureEnabled = null;
        // isSecureNfcEnabled exists only from API level 29. On older releases no call is made and
        // the value stays null. If the call throws, the assignment never completes, so the value
        // also remains null.
        if (Build.VERSION.SDK_INT >= 29 && defaultAdapter != null) {
            try {
                secureEnabled = Boolean.valueOf(defaultAdapter.isSecureNfcEnabled());
            } catch (Throwable e) {
                boolean restricted = false;
                Iterator causes = SequencesKt.generateSequence(e, ThrowableCause.INSTANCE).iterator();
                while (!restricted && causes.hasNext()) {
                    Throwable cause = (Throwable) causes.next();
                    List list = this.restrictedExceptions;
                    if (list.isEmpty()) {
                        continue;
                    }
                    for (Object type : list) {
                        if (((KClass) type).isInstance(cause)) {
                            restricted = true;
                            break;
                        }
                    }
                }
                if (!restricted) {
                    TraceLogger logger = Tracing.logger;
                    if (logger != null) {
                        TraceSpan span = logger.error("Failed to collect feature: nfcSecureEnabled");
                        span.cause = e;
                        span.tags.add(ErrorCategory.DeviceFeatures.toTag());
                        span.send();
                    }
                }
            }
        }
        // Any of the three values may be null. For example, on an API 28 device with NFC switched
        // on, the result is (true, true, null).
        return new NfcState(enabled, readerEnabled, secureEnabled);
    }
}
