/*
 * Reads four audio facts through the system AudioManager and packs them into an AudioState. They
 * are whether a Bluetooth A2DP output is present, whether music is active, the music stream volume
 * and the ringer mode as a name. Each fact is read in its own guarded block, so one failure leaves
 * only that field null and the others are still collected. When a read throws, the throwable and
 * its cause chain are checked against restrictedExceptions from ReflectiveCallerBase. A match
 * drops the failure silently; any other failure is sent to ErrorReporting.reporter with the
 * DeviceFeatures tag.
 */
package io.privonor.wave;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;
import kotlin.sequences.SequencesKt;

public final class AudioStateCollector extends ReflectiveCallerBase {

    public final AudioState collectAudioState() {
        Object systemService = this.context.getSystemService(Context.AUDIO_SERVICE);
        // If the service is missing or is not an AudioManager, am is null, every field ends up
        // null and no error is reported.
        AudioManager am = systemService instanceof AudioManager ? (AudioManager) systemService : null;
        String ringerMode = null;

        // A feature stays null when it cannot be read; failures caused by a restricted exception are not reported.
        Boolean bluetoothMediaRoute;
        // Breaking out of "collected" keeps the value just read. Leaving "ignored" in any other
        // way (normally, by a break or after reporting) falls through to the null assignment
        // below.
        collected: {
            ignored: {
                try {
                    // Below API 26 the legacy A2DP flag is read. From API 26 on, the current
                    // output devices are scanned instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        if (am != null) {
                            bluetoothMediaRoute = am.isBluetoothA2dpOn();
                            break collected;
                        }
                    } else if (am != null) { // SDK >= 26
                        // Only output devices are listed. A null array skips to the null
                        // assignment rather than reporting false.
                        AudioDeviceInfo[] devices = am.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
                        if (devices != null) {
                            boolean found = false;
                            // Example: outputs [built-in speaker, A2DP headset] give true, while
                            // [built-in speaker] alone gives false, not null.
                            for (AudioDeviceInfo audioDeviceInfo : devices) {
                                if (audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                                    found = true;
                                    break;
                                }
                            }
                            bluetoothMediaRoute = found;
                            break collected;
                        }
                    }
                } catch (Throwable e) {
                    // generateSequence starts at e and keeps applying CauseSelector until it
                    // yields null, so every link of the chain is tested, not just the top
                    // exception.
                    for (Iterator causes = SequencesKt.generateSequence(e, CauseSelector.INSTANCE).iterator(); causes.hasNext();) {
                        Throwable cause = (Throwable) causes.next();
                        for (Object restricted : this.restrictedExceptions) {
                            // KClass.isInstance also matches subclasses, so a restricted type
                            // anywhere in the chain counts.
                            if (((KClass) restricted).isInstance(cause)) {
                                break ignored;
                            }
                        }
                    }
                    // With no reporter installed the failure is dropped, but the field still
                    // becomes null.
                    ErrorReporter reporter = ErrorReporting.reporter;
                    if (reporter != null) {
                        ErrorEvent event = reporter.newEvent("Failed to collect feature: bluetoothMediaRoute");
                        event.throwable = e;
                        EventTag[] tags = {ErrorCategory.DeviceFeatures.toTag()};
                        CollectionsKt.addAll(event.tags, tags);
                        event.send();
                    }
                }
            }
            // Reached when am is null, the device array is null, a restricted failure occurs or a
            // failure was reported.
            bluetoothMediaRoute = null;
        }

        Boolean isMusicPlaying;
        collected: {
            ignored: {
                if (am != null) {
                    try {
                        // A missing manager and a failed call both end in null; only a successful
                        // read produces a value.
                        isMusicPlaying = am.isMusicActive();
                        break collected;
                    } catch (Throwable e) {
                        for (Iterator causes = SequencesKt.generateSequence(e, CauseSelector.INSTANCE).iterator(); causes.hasNext();) {
                            Throwable cause = (Throwable) causes.next();
                            for (Object restricted : this.restrictedExceptions) {
                                if (((KClass) restricted).isInstance(cause)) {
                                    break ignored;
                                }
                            }
                        }
                        ErrorReporter reporter = ErrorReporting.reporter;
                        if (reporter != null) {
                            ErrorEvent event = reporter.newEvent("Failed to collect feature: isMusicPlaying");
                            event.throwable = e;
                            EventTag[] tags = {ErrorCategory.DeviceFeatures.toTag()};
                            CollectionsKt.addAll(event.tags, tags);
                            event.send();
                        }
                    }
                }
            }
            isMusicPlaying = null;
        }

        Integer systemVolume;
        collected: {
            ignored: {
                if (am != null) {
                    try {
                        // This is the raw volume index of the music stream, not a fraction of its
                        // maximum.
                        systemVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                        break collected;
                    } catch (Throwable e) {
                        for (Iterator causes = SequencesKt.generateSequence(e, CauseSelector.INSTANCE).iterator(); causes.hasNext();) {
                            Throwable cause = (Throwable) causes.next();
                            for (Object restricted : this.restrictedExceptions) {
                                if (((KClass) restricted).isInstance(cause)) {
                                    break ignored;
                                }
                            }
                        }
                        ErrorReporter reporter = ErrorReporting.reporter;
                        if (reporter != null) {
                            ErrorEvent event = reporter.newEvent("Failed to collect feature: systemVolume");
                            event.throwable = e;
                            EventTag[] tags = {ErrorCategory.DeviceFeatures.toTag()};
                            CollectionsKt.addAll(event.tags, tags);
                            event.send();
                        }
                    }
                }
            }
            systemVolume = null;
        }

        // No "collected" label is needed because ringerMode already starts as null and is only
        // assigned on success.
        ignored: {
            if (am != null) {
                try {
                    switch (am.getRingerMode()) {
                        case AudioManager.RINGER_MODE_SILENT:
                            ringerMode = "SILENT";
                            break;
                        case AudioManager.RINGER_MODE_VIBRATE:
                            ringerMode = "VIBRATE";
                            break;
                        case AudioManager.RINGER_MODE_NORMAL:
                            ringerMode = "NORMAL";
                            break;
                        default:
                            // Any unlisted mode code maps to "UNKNOWN", so null always means the
                            // mode could not be read.
                            ringerMode = "UNKNOWN";
                            break;
                    }
                } catch (Throwable e) {
                    for (Iterator causes = SequencesKt.generateSequence(e, CauseSelector.INSTANCE).iterator(); causes.hasNext();) {
                        Throwable cause = (Throwable) causes.next();
                        for (Object restricted : this.restrictedExceptions) {
                            if (((KClass) restricted).isInstance(cause)) {
                                break ignored;
                            }
                        }
                    }
                    ErrorReporter reporter = ErrorReporting.reporter;
                    if (reporter != null) {
                        ErrorEvent event = reporter.newEvent("Failed to collect feature: ringerMode");
                        event.throwable = e;
                        EventTag[] tags = {ErrorCategory.DeviceFeatures.toTag()};
                        CollectionsKt.addAll(event.tags, tags);
                        event.send();
                    }
                }
            }
        }

        // Arguments follow the AudioState constructor order: Bluetooth route, music active,
        // volume, ringer mode.
        return new AudioState(
                bluetoothMediaRoute,
                isMusicPlaying,
                systemVolume,
                ringerMode
        );
    }

    /**
     * The context passed here is the one the collector later uses to fetch the audio service.
     */
    public AudioStateCollector(Context context) {
        super(context);
    }
}
