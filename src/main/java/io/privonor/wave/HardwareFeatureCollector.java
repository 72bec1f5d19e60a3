/*
 * Builds one HardwareFeatures snapshot per collectFeatures call by querying Android system
 * services, the package manager, the sticky battery broadcast and Build. The audio and USB
 * managers are looked up once at the start and shared by the headphone probe and the three USB
 * probes; a missing manager gives null for those fields without any log entry. Each catch block
 * walks the throwable's cause chain against the inherited ignoredExceptions list and, unless a
 * type matches, sends an error tagged DeviceFeatures through Tracing.sink. The USB function probe
 * alone goes through the inherited invokeMethod helper and has no catch block of its own.
 */
package io.privonor.wave;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.HardwarePropertiesManager;
import android.os.UserManager;
import android.view.Display;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;
import kotlin.sequences.SequencesKt;

/**
 * Collects device features for HardwareFeatures. Each probe fails on its own: when a probe throws,
 * that field becomes null and the rest still run, so one missing service never loses the whole
 * snapshot.
 */
public final class HardwareFeatureCollector extends ReflectiveCallerBase {
    /**
     * Hands the context to ReflectiveCallerBase, which provides the context, ignoredExceptions and
     * invokeMethod members that collectFeatures reads.
     */
    public HardwareFeatureCollector(Context context) {
        super(context);
    }

    /**
     * Runs the probes one after another on the calling thread and returns a new snapshot; nothing
     * is kept between calls, so each call queries every service again.
     */
    public final HardwareFeatures collectFeatures() {
        AudioManager audioManager;
        // The instanceof check turns an absent service, or one of another type, into null instead
        // of a ClassCastException; this lookup and the USB one below sit outside any try block.
        Object systemService = this.context.getSystemService("audio");
        if (systemService instanceof AudioManager) {
            audioManager = (AudioManager) systemService;
        } else {
            audioManager = null;
        }
        UsbManager usbManager;
        Object systemService2 = this.context.getSystemService("usb");
        if (systemService2 instanceof UsbManager) {
            usbManager = (UsbManager) systemService2;
        } else {
            usbManager = null;
        }
        // Failures are reported under the label "hasIrEmitter", which is also the field name used
        // in the log message.
        Boolean hasIrEmitter;
        try {
            hasIrEmitter = Boolean.valueOf(this.context.getPackageManager().hasSystemFeature("android.hardware.consumerir"));
        } catch (Throwable th) {
            // failures whose cause chain contains an ignored exception type are not reported
            boolean ignored = false;
            // The sequence starts with the caught throwable itself and steps through its causes
            // with ThrowableCause; each one is tested against every KClass in ignoredExceptions.
            // Example: a wrapper exception whose inner cause has a listed type counts as ignored
            // even though the wrapper's own type is not listed.
            Iterator causes = SequencesKt.generateSequence(th, ThrowableCause.INSTANCE).iterator();
            search:
            while (causes.hasNext()) {
                Throwable cause = (Throwable) causes.next();
                for (Object type : this.ignoredExceptions) {
                    if (((KClass) type).isInstance(cause)) {
                        ignored = true;
                        // The labelled break leaves both the type loop and the cause loop at the
                        // first match, so later causes are not examined.
                        break search;
                    }
                }
            }
            // Ignored or not, the exception is swallowed here; the filter only decides whether an
            // error entry is logged.
            if (!ignored) {
                // With no sink installed the failure is dropped without a trace; otherwise the
                // entry carries the throwable and the DeviceFeatures tag, both set before log()
                // emits it.
                LogSink logSink = Tracing.sink;
                if (logSink != null) {
                    TraceSpan error = logSink.error("Failed to collect feature: hasIrEmitter");
                    error.throwable = th;
                    LogTag[] tags = {LogCategory.DeviceFeatures.toTag()};
                    CollectionsKt.addAll(error.tags, tags);
                    error.log();
                }
            }
            // null, rather than false, is what tells a failed probe apart from a device that lacks
            // the feature.
            hasIrEmitter = null;
        }
        Integer numDisplays;
        try {
            Object systemService3 = this.context.getSystemService("display");
            DisplayManager displayManager;
            if (systemService3 instanceof DisplayManager) {
                displayManager = (DisplayManager) systemService3;
            } else {
                displayManager = null;
            }
            // A missing display service gives null without a log entry; a non-null empty display
            // array gives 0.
            if (displayManager == null) {
                numDisplays = null;
            } else {
                Display[] displays = displayManager.getDisplays();
                numDisplays = displays != null ? Integer.valueOf(displays.length) : null;
            }
        } catch (Throwable th2) {
            // Same cause-chain filter as the first probe; only the label passed to the sink
            // differs.
            boolean ignored = false;
            Iterator causes = SequencesKt.generateSequence(th2, ThrowableCause.INSTANCE).iterator();
            search:
            while (causes.hasNext()) {
                Throwable cause = (Throwable) causes.next();
                for (Object type : this.ignoredExceptions) {
                    if (((KClass) type).isInstance(cause)) {
                        ignored = true;
                        break search;
                    }
                }
            }
            if (!ignored) {
                LogSink logSink2 = Tracing.sink;
                if (logSink2 != null) {
                    TraceSpan error2 = logSink2.error("Failed to collect feature: numDisplays");
                    error2.throwable = th2;
                    LogTag[] tags = {LogCategory.DeviceFeatures.toTag()};
                    CollectionsKt.addAll(error2.tags, tags);
                    error2.log();
                }
            }
            // Any exception in the display lookup, including one from getDisplays, leaves
            // numDisplays null.
            numDisplays = null;
        }
        Boolean multiUserSupported;
        try {
            // A static UserManager query, so it runs even when the context services fetched above
            // are null.
            multiUserSupported = Boolean.valueOf(UserManager.supportsMultipleUsers());
        } catch (Throwable th3) {
            boolean ignored = false;
            Iterator causes = SequencesKt.generateSequence(th3, ThrowableCause.INSTANCE).iterator();
            search:
            while (causes.hasNext()) {
                Throwable cause = (Throwable) causes.next();
                for (Object type : this.ignoredExceptions) {
                    if (((KClass) type).isInstance(cause)) {
                        ignored = true;
                        break search;
                    }
                }
            }
            if (!ignored) {
                LogSink logSink3 = Tracing.sink;
                if (logSink3 != null) {
                    TraceSpan error3 = logSink3.error("Failed to collect feature: multiUserSupported");
                    error3.throwable = th3;
                    LogTag[] tags = {LogCategory.DeviceFeatures.toTag()};
                    CollectionsKt.addAll(error3.tags, tags);
                    error3.log();
                }
            }
            multiUserSupported = null;
        }
        Integer numUsbAccessories;
        Boolean headphoneConnected;
        // headphoneConnected is null when the audio manager is unavailable; false means the query
        // ran and no output matched.
        if (audioManager == null) {
            headphoneConnected = null;
        } else {
            try {
                // devices.length is read without a null check, so a null array throws and the
                // catch below sets the field to null.
                AudioDeviceInfo[] devices = audioManager.getDevices(2);
                int length = devices.length;
                // z turns true at the first device whose type matches and the loop stops there; an
                // empty array leaves it false.
                boolean z = false;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    AudioDeviceInfo audioDeviceInfo = devices[i];
                    // wired headset/headphones or Bluetooth A2DP/SCO outputs
                    if (audioDeviceInfo.getType() == 3 || audioDeviceInfo.getType() == 4 || audioDeviceInfo.getType() == 8 || audioDeviceInfo.getType() == 7) {
                        z = true;
                        break;
                    }
                    i++;
                }
                headphoneConnected = Boolean.valueOf(z);
            } catch (Throwable th4) {
                boolean ignored = false;
                Iterator causes = SequencesKt.generateSequence(th4, ThrowableCause.INSTANCE).iterator();
                search:
                while (causes.hasNext()) {
                    Throwable cause = (Throwable) causes.next();
                    for (Object type : this.ignoredExceptions) {
                        if (((KClass) type).isInstance(cause)) {
                            ignored = true;
                            break search;
                        }
                    }
                }
                if (!ignored) {
                    LogSink logSink4 = Tracing.sink;
                    if (logSink4 != null) {
                        TraceSpan error4 = logSink4.error("Failed to collect feature: deviceHeadphoneConnected");
                        error4.throwable = th4;
                        LogTag[] tags = {LogCategory.DeviceFeatures.toTag()};
                        CollectionsKt.addAll(error4.tags, tags);
                        error4.log();
                    }
                }
                // The log label here is "deviceHeadphoneConnected" while the local field is
                // headphoneConnected; searches of the log should use the label.
                headphoneConnected = null;
            }
        }
        // Both USB counts depend on usbManager; when it is null, both are null with no log entry.
        if (usbManager == null) {
            numUsbAccessories = null;
        } else {
            try {
                UsbAccessory[] accessoryList = usbManager.getAccessoryList();
                // A null accessory array maps to null, not 0, so 0 only comes from a non-null
                // empty array.
                numUsbAccessories = accessoryList != null ? Integer.valueOf(accessoryList.length) : null;
            } catch (Throwable th5) {
                boolean ignored = false;
                Iterator causes = SequencesKt.generateSequence(th5, ThrowableCause.INSTANCE).iterator();
                search:
                while (causes.hasNext()) {
                    Throwable cause = (Throwable) causes.next();
                    for (Object type : this.ignoredExceptions) {
                        if (((KClass) type).isInstance(cause)) {
                            ignored = true;
                            break search;
                        }
                    }
                }
                if (!ignored) {
                    LogSink logSink5 = Tracing.sink;
                    if (logSink5 != null) {
                        TraceSpan error5 = logSink5.error("Failed to collect feature: numUsbAccessories");
                        error5.throwable = th5;
                        LogTag[] tags = {LogCategory.DeviceFeatures.toTag()};
                        CollectionsKt.addAll(error5.tags, tags);
                        error5.log();
                    }
                }
                numUsbAccessories = null;
            }
        }
        Integer numUsbDevices;
        if (usbManager == null) {
            numUsbDevices = null;
        } else {
            try {
                HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
                // Only the size of the device map is kept; a map with two entries gives 2, a null
                // map gives null.
                numUsbDevices = deviceList != null ? Integer.valueOf(deviceList.size()) : null;
            } catch (Throwable th6) {
                boolean ignored = false;
                Iterator causes = SequencesKt.generateSequence(th6, ThrowableCause.INSTANCE).iterator();
                search:
                while (causes.hasNext()) {
                    Throwable cause = (Throwable) causes.next();
                    for (Object type : this.ignoredExceptions) {
                        if (((KClass) type).isInstance(cause)) {
                            ignored = true;
                            break search;
                        }
                    }
                }
                if (!ignored) {
                    LogSink logSink6 = Tracing.sink;
                    if (logSink6 != null) {
                        TraceSpan error6 = logSink6.error("Failed to collect feature: numUsbDevices");
                        error6.throwable = th6;
                        LogTag[] tags = {LogCategory.DeviceFeatures.toTag()};
                        CollectionsKt.addAll(error6.tags, tags);
                        error6.log();
                    }
                }
                numUsbDevices = null;
            }
        }
        // str holds the USB mode label and stays null when usbManager is missing, the SDK level is
        // below 28, or the call returns null.
        String str = null;
        if (usbManager != null) {
            if (Build.VERSION.SDK_INT >= 28) {
                // The method is called by name through the inherited invokeMethod with Long.TYPE
                // passed alongside, and the result is handled as a Number. A throw from this call
                // is not caught in this method. Example: a value of 16 alone gives "PTP".
                Number number = invokeMethod(usbManager, "getCurrentFunctions", Long.TYPE);
                if (number == null) {
                    str = null;
                } else {
                    long longValue = number.longValue();
                    // Bits are tested in order, so MTP wins when both bits 4 and 16 are set. Any
                    // other value, including 0, is reported as "CHARGING".
                    str = (longValue & 4) != 0 ? "MTP" : (longValue & 16) != 0 ? "PTP" : "CHARGING";
                }
            }
        }
        Float temperatureBattery;
        try {
            // Passing a null receiver reads the current sticky battery broadcast without
            // registering anything; a null Intent gives a null temperature.
            Intent registerReceiver = this.context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            // The integer extra is divided by 10, so 287 becomes 28.7f. When the extra is missing,
            // the -1 default becomes -0.1f rather than null, so a negative reading can come from
            // an absent value.
            temperatureBattery = registerReceiver == null ? null : Float.valueOf(registerReceiver.getIntExtra("temperature", -1) / 10.0f);
        } catch (Throwable th7) {
            boolean ignored = false;
            Iterator causes = SequencesKt.generateSequence(th7, ThrowableCause.INSTANCE).iterator();
            search:
            while (causes.hasNext()) {
                Throwable cause = (Throwable) causes.next();
                for (Object type : this.ignoredExceptions) {
                    if (((KClass) type).isInstance(cause)) {
                        ignored = true;
                        break search;
                    }
                }
            }
            if (!ignored) {
                LogSink logSink7 = Tracing.sink;
                if (logSink7 != null) {
                    TraceSpan error7 = logSink7.error("Failed to collect feature: temperatureBattery");
                    error7.throwable = th7;
                    LogTag[] tags = {LogCategory.DeviceFeatures.toTag()};
                    CollectionsKt.addAll(error7.tags, tags);
                    error7.log();
                }
            }
            temperatureBattery = null;
        }
        // The three temperature probes each fetch the hardware_properties service again and differ
        // only in the first argument to getDeviceTemperatures (0, 1 and 3) and in their log
        // labels.
        List<Float> list;
        try {
            Object systemService4 = this.context.getSystemService("hardware_properties");
            HardwarePropertiesManager hardwarePropertiesManager;
            if (systemService4 instanceof HardwarePropertiesManager) {
                hardwarePropertiesManager = (HardwarePropertiesManager) systemService4;
            } else {
                hardwarePropertiesManager = null;
            }
            if (hardwarePropertiesManager == null) {
                list = null;
            } else {
                // A missing service gives null with no log entry; any exception from the lookup or
                // the query is caught and logged under temperatureCpu.
                float[] deviceTemperatures = hardwarePropertiesManager.getDeviceTemperatures(0, 0);
                // The float array is turned into a List with ArraysKt.toList; a null array gives a
                // null list and an empty array an empty list.
                list = deviceTemperatures != null ? ArraysKt.toList(deviceTemperatures) : null;
            }
        } catch (Throwable th8) {
            boolean ignored = false;
            Iterator causes = SequencesKt.generateSequence(th8, ThrowableCause.INSTANCE).iterator();
            search:
            while (causes.hasNext()) {
                Throwable cause = (Throwable) causes.next();
                for (Object type : this.ignoredExceptions) {
                    if (((KClass) type).isInstance(cause)) {
                        ignored = true;
                        break search;
                    }
                }
            }
            if (!ignored) {
                LogSink logSink8 = Tracing.sink;
                if (logSink8 != null) {
                    TraceSpan error8 = logSink8.error("Failed to collect feature: temperatureCpu");
                    error8.throwable = th8;
                    LogTag[] tags = {LogCategory.DeviceFeatures.toTag()};
                    CollectionsKt.addAll(error8.tags, tags);
                    error8.log();
                }
            }
            list = null;
        }
        List<Float> list2;
        try {
            Object systemService5 = this.context.getSystemService("hardware_properties");
            HardwarePropertiesManager hardwarePropertiesManager2;
            if (systemService5 instanceof HardwarePropertiesManager) {
                hardwarePropertiesManager2 = (HardwarePropertiesManager) systemService5;
            } else {
                hardwarePropertiesManager2 = null;
            }
            if (hardwarePropertiesManager2 == null) {
                list2 = null;
            } else {
                // Same query with 1 as the first argument; failures are logged under
                // temperatureGpu.
                float[] deviceTemperatures2 = hardwarePropertiesManager2.getDeviceTemperatures(1, 0);
                list2 = deviceTemperatures2 != null ? ArraysKt.toList(deviceTemperatures2) : null;
            }
        } catch (Throwable th9) {
            boolean ignored = false;
            Iterator causes = SequencesKt.generateSequence(th9, ThrowableCause.INSTANCE).iterator();
            search:
            while (causes.hasNext()) {
                Throwable cause = (Throwable) causes.next();
                for (Object type : this.ignoredExceptions) {
                    if (((KClass) type).isInstance(cause)) {
                        ignored = true;
                        break search;
                    }
                }
            }
            if (!ignored) {
                LogSink logSink9 = Tracing.sink;
                if (logSink9 != null) {
                    TraceSpan error9 = logSink9.error("Failed to collect feature: temperatureGpu");
                    error9.throwable = th9;
                    LogTag[] tags = {LogCategory.DeviceFeatures.toTag()};
                    CollectionsKt.addAll(error9.tags, tags);
                    error9.log();
                }
            }
            // The lists stay separate, so one failing temperature query leaves the other two in
            // place.
            list2 = null;
        }
        List<Float> list3;
        try {
            Object systemService6 = this.context.getSystemService("hardware_properties");
            HardwarePropertiesManager hardwarePropertiesManager3;
            if (systemService6 instanceof HardwarePropertiesManager) {
                hardwarePropertiesManager3 = (HardwarePropertiesManager) systemService6;
            } else {
                hardwarePropertiesManager3 = null;
            }
            if (hardwarePropertiesManager3 == null) {
                list3 = null;
            } else {
                // Same query with 3 as the first argument; failures are logged under
                // temperatureSkin.
                float[] deviceTemperatures3 = hardwarePropertiesManager3.getDeviceTemperatures(3, 0);
                list3 = deviceTemperatures3 != null ? ArraysKt.toList(deviceTemperatures3) : null;
            }
        } catch (Throwable th10) {
            boolean ignored = false;
            Iterator causes = SequencesKt.generateSequence(th10, ThrowableCause.INSTANCE).iterator();
            search:
            while (causes.hasNext()) {
                Throwable cause = (Throwable) causes.next();
                for (Object type : this.ignoredExceptions) {
                    if (((KClass) type).isInstance(cause)) {
                        ignored = true;
                        break search;
                    }
                }
            }
            if (!ignored) {
                LogSink logSink10 = Tracing.sink;
                if (logSink10 != null) {
                    TraceSpan error10 = logSink10.error("Failed to collect feature: temperatureSkin");
                    error10.throwable = th10;
                    LogTag[] tags = {LogCategory.DeviceFeatures.toTag()};
                    CollectionsKt.addAll(error10.tags, tags);
                    error10.log();
                }
            }
            list3 = null;
        }
        Long l;
        try {
            // Build.TIME is a static long boxed into a Long; the try block gives this probe the
            // same failure handling as the others.
            l = Long.valueOf(Build.TIME);
        } catch (Throwable th11) {
            boolean ignored = false;
            Iterator causes = SequencesKt.generateSequence(th11, ThrowableCause.INSTANCE).iterator();
            search:
            while (causes.hasNext()) {
                Throwable cause = (Throwable) causes.next();
                for (Object type : this.ignoredExceptions) {
                    if (((KClass) type).isInstance(cause)) {
                        ignored = true;
                        break search;
                    }
                }
            }
            if (!ignored) {
                LogSink logSink11 = Tracing.sink;
                if (logSink11 != null) {
                    TraceSpan error11 = logSink11.error("Failed to collect feature: buildTime");
                    error11.throwable = th11;
                    LogTag[] tags = {LogCategory.DeviceFeatures.toTag()};
                    CollectionsKt.addAll(error11.tags, tags);
                    error11.log();
                }
            }
            // On failure the build time is null and the snapshot is still returned with whatever
            // the other probes produced.
            l = null;
        }
        // The argument order must match the HardwareFeatures constructor. Many of these values
        // share a type, so a swap would still compile.
        return new HardwareFeatures(hasIrEmitter, numDisplays, multiUserSupported, headphoneConnected, numUsbAccessories, numUsbDevices, str, temperatureBattery, list, list2, list3, l);
    }
}
