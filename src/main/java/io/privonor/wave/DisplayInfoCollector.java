/*
 * Gathers display and accessibility readings from the default display and from system settings
 * into one DisplayInfo. Each reading is wrapped in safeRun, so a failing read becomes null instead
 * of aborting the others. The default Display is fetched first and captured by the later
 * callables. When it is unavailable, the readings that depend on it give null, or false for HDR.
 * Failures are reported through ErrorReporting unless their cause chain matches an inherited
 * ignored-exception type.
 */
package io.privonor.wave;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;
import kotlin.sequences.SequencesKt;

/**
 * Collects display information using the captured Display instance.
 */
public final class DisplayInfoCollector extends ReflectiveCallerBase {

    public DisplayInfoCollector(Context context) {
        super(context);
    }

    public DisplayInfo collectDisplayInfo() {
        // Resolved once and shared by the display-based reads below; null if the service is not a
        // DisplayManager or it has no default display.
        final Display display = safeRun("mainDisplay", new Callable<Display>() {
            @Override
            public Display call() {
                final Object systemService = context.getSystemService(Context.DISPLAY_SERVICE);
                final DisplayManager dm = systemService instanceof DisplayManager ? (DisplayManager) systemService : null;
                return dm != null ? dm.getDisplay(Display.DEFAULT_DISPLAY) : null;
            }
        });

        final Boolean hdrSupported = safeRun("displayHdrSupported", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                final Display.HdrCapabilities caps = display != null ? display.getHdrCapabilities() : null;
                final int[] supportedHdrTypes = caps != null ? caps.getSupportedHdrTypes() : null;
                // A missing display, missing capabilities or an empty type array all give false
                // rather than null; for example, a display listing zero HDR types yields false.
                return supportedHdrTypes != null && supportedHdrTypes.length > 0;
            }
        });

        final Float refreshRate = safeRun("displayRefreshRate", new Callable<Float>() {
            @Override
            public Float call() {
                return (display != null) ? display.getRefreshRate() : null;
            }
        });

        final Boolean displayArrSupported = safeRun("displayArrSupported", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Mode.getAlternativeRefreshRates exists only from API 31 (S), so older devices
                // report null, which differs from false meaning no alternative rates were listed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    final Display.Mode mode = display != null ? display.getMode() : null;
                    final float[] altRefreshRates = mode != null ? mode.getAlternativeRefreshRates() : null;
                    return altRefreshRates != null && altRefreshRates.length > 0;
                }
                return null;
            }
        });

        final Integer rotation = safeRun("displayRotation", new Callable<Integer>() {
            @Override
            public Integer call() {
                return (display != null) ? display.getRotation() : null;
            }
        });

        final String displayShape = safeRun("displayShape", new Callable<String>() {
            @Override
            public String call() {
                return context.getResources().getConfiguration().isScreenRound() ? "ROUND" : "RECTANGLE";
            }
        });

        final String displayState = safeRun("displayState", new Callable<String>() {
            @Override
            public String call() {
                if (display == null) return null;

                final int state = display.getState();
                switch (state) {
                    case Display.STATE_OFF:
                        return "OFF";
                    case Display.STATE_ON:
                        return "ON";
                    case Display.STATE_DOZE:
                        return "DOZE";
                    case Display.STATE_DOZE_SUSPEND:
                        return "DOZE_SUSPEND";
                    case Display.STATE_UNKNOWN:
                        return "UNKNOWN";
                    // Any state constant not listed above, such as the suspend or VR states,
                    // collapses to OTHER.
                    default:
                        return "OTHER";
                }
            }
        });

        final Float fontScale = safeRun("fontScale", new Callable<Float>() {
            @Override
            public Float call() throws Exception {
                // getFloat without a default throws when the setting is absent, so safeRun turns
                // an unset value into null, with a report unless the exception type is ignored.
                return Settings.System.getFloat(context.getContentResolver(), "font_scale");
            }
        });

        final String screenBrightnessMode = safeRun("screenBrightnessMode", new Callable<String>() {
            @Override
            public String call() throws Exception {
                final int mode = Settings.System.getInt(context.getContentResolver(), "screen_brightness_mode");
                // 0 and 1 are the platform's manual and automatic brightness modes; any other
                // stored value is labelled UNKNOWN.
                switch (mode) {
                    case 0:
                        return "MANUAL";
                    case 1:
                        return "AUTOMATIC";
                    default:
                        return "UNKNOWN";
                }
            }
        });

        final Integer displaySize = safeRun("displaySize", new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Uses the throwing getInt overload like font_scale, so an unset value gives null
                // rather than a default.
                return Settings.Secure.getInt(context.getContentResolver(), "display_density_forced");
            }
        });

        final Boolean screensaverEnabled = safeRun("screensaverEnabled", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With a default of 0, a missing setting reads as disabled and yields false, not
                // null; only the exact value 1 counts as enabled.
                return Settings.Secure.getInt(context.getContentResolver(), "screensaver_enabled", 0) == 1;
            }
        });

        final Integer touchAndHoldDelay = safeRun("touchAndHoldDelay", new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return Settings.Secure.getInt(context.getContentResolver(), "long_press_timeout");
            }
        });

        final Boolean colorInversionEnabled = safeRun("colorInversionEnabled", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Same default-0 rule as screensaverEnabled, so an absent setting gives false.
                return Settings.Secure.getInt(context.getContentResolver(), "accessibility_display_inversion_enabled", 0) == 1;
            }
        });

        // Arguments follow DisplayInfo's constructor order; two Boolean or two Integer values
        // swapped here would still compile.
        return new DisplayInfo(
                hdrSupported, refreshRate,
                displayArrSupported, rotation,
                displayShape, displayState,
                fontScale, screenBrightnessMode,
                displaySize, screensaverEnabled,
                touchAndHoldDelay, colorInversionEnabled
        );
    }

    /**
     * Runs the block and returns its result, or null if it throws. The failure is reported
     * unless the throwable or one of its causes is of an ignored type.
     */
    private <T> T safeRun(String feature, Callable<T> block) {
        try {
            return block.call();
        } catch (Throwable e) {
            // The sequence starts with e itself and continues with what ThrowableCauseFunction
            // yields, so an ignored exception wrapped inside another one is also swallowed without
            // a report.
            for (Iterator causes = SequencesKt.generateSequence(e, ThrowableCauseFunction.INSTANCE).iterator(); causes.hasNext();) {
                Throwable cause = (Throwable) causes.next();
                List ignored = this.ignoredExceptions;
                for (Object type : ignored) {
                    // One match anywhere in the chain ends the search and returns null silently.
                    if (((KClass) type).isInstance(cause)) {
                        return null;
                    }
                }
            }
            ErrorReporter reporter = ErrorReporting.reporter;
            // With no reporter installed, the failure is dropped and null is still returned.
            if (reporter != null) {
                ErrorReport report = reporter.newReport("Failed to collect feature: " + feature);
                report.throwable = e;
                ReportTag[] tags = {LogCategory.DeviceFeatures.toReportTag()};
                CollectionsKt.addAll(report.tags, tags);
                report.send();
            }
            return null;
        }
    }
}
