/*
 * Gathers a snapshot of device settings and defaults into one DeviceFeatures value: screen
 * timeout, clock format, UI and night mode, the custom night window, spell checker presence, home
 * launcher, wallpaper details, and the default dialer and global search packages. Almost every
 * feature is read in its own try block, so one failing call only nulls that field while the rest
 * are still collected. Every catch walks the throwable and its causes, and logs through the shared
 * ReporterHolder.logger unless some cause matches one of the inherited restrictedExceptions types.
 * The UiModeManager, PackageManager and WallpaperManager are fetched once up front and shared by
 * the blocks that need them. Several fields are read only on newer API levels and stay null
 * elsewhere.
 */
package io.privonor.wave;

import android.app.SearchManager;
import android.app.UiModeManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.text.format.DateFormat;
import android.view.textservice.TextServicesManager;

import java.util.Iterator;

import kotlin.reflect.KClass;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Declares no fields of its own, so each collectFeatures call re-reads every value from the system
 * services and settings instead of reusing an earlier result.
 */
public final class SystemFeatureCollector extends ReflectiveCallerBase {
    /**
     * Numbers and booleans are boxed so that null can mark a value that was unavailable or failed,
     * kept apart from a real zero or false. The clock format check is the only read without a try,
     * so an exception there escapes to the caller.
     */
    public final DeviceFeatures collectFeatures() {
        Integer num;
        String currentMode;
        String nightModeStartTime;
        String nightModeEndTime;
        String launcherName;
        Boolean bool;
        // The instanceof check turns a missing or unexpected service into null, and then every
        // UI-mode block below yields null instead of throwing.
        Object systemService = this.context.getSystemService("uimode");
        UiModeManager uiModeManager = systemService instanceof UiModeManager ? (UiModeManager) systemService : null;
        PackageManager packageManager = this.context.getPackageManager();
        // WallpaperManager.getInstance sits outside any try, so a failure here aborts the whole
        // collection. The same instance serves all four wallpaper blocks.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.context);
        try {
            // The -1 default comes back when the setting is absent, so that case gives -1 rather
            // than null; null only means the read itself threw. A stored 30000 milliseconds
            // arrives as Integer 30000.
            num = Integer.valueOf(Settings.System.getInt(this.context.getContentResolver(), "screen_off_timeout", -1));
        } catch (Throwable e) {
            // The sequence starts with e itself and keeps applying CauseExtractor.extract until it
            // yields null. It is evaluated lazily as the iterator advances.
            Sequence<Throwable> generateSequence = SequencesKt.generateSequence(e, CauseExtractor.extract);
            Iterator<Throwable> it = generateSequence.iterator();
            // A failure is only reported when no cause in its chain is of a restricted exception type
            causes:
            while (true) {
                // Reaching the end of the chain means no cause matched, and this is the only path
                // that logs. With no logger installed, the failure is dropped without a trace.
                if (!it.hasNext()) {
                    EventLogger logger = ReporterHolder.logger;
                    if (logger != null) {
                        // The message names the failing feature and the DeviceFeatures tag groups
                        // these reports. The cause and tag are set before emit so they travel with
                        // the event.
                        LogEvent error = logger.error("Failed to collect feature: screenTimeoutDelay");
                        error.cause = e;
                        error.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                        error.emit();
                    }
                    break;
                }
                Throwable next = it.next();
                // Each entry is treated as a KClass, and isInstance also matches subclasses. So a
                // subclass of a restricted type anywhere in the chain suppresses the log.
                for (Object restricted : this.restrictedExceptions) {
                    if (((KClass) restricted).isInstance(next)) {
                        // The labelled break leaves both loops at once. A plain break would only
                        // leave the inner for, and scanning would go on to the next cause.
                        break causes;
                    }
                }
            }
            // The feature falls back to null whether the failure was logged or suppressed.
            num = null;
        }
        // Unlike the other features this one has no try, and its result is always either "24h" or
        // "12h".
        String hourFormat = DateFormat.is24HourFormat(this.context) ? "24h" : "12h";
        // Starts as "UNKNOWN" so a night mode value outside 0 to 3 keeps that label. It is
        // overwritten with null only when the manager is missing or the call throws.
        String nightModeType = "UNKNOWN";
        if (uiModeManager != null) {
            try {
                // For example, a mode type of 4 yields "TELEVISION". Zero and anything above 7 end
                // in the UNKNOWN branch.
                int currentModeType = uiModeManager.getCurrentModeType();
                if (currentModeType == 1) {
                    currentMode = "NORMAL";
                } else if (currentModeType == 2) {
                    currentMode = "DESK";
                } else if (currentModeType == 3) {
                    currentMode = "CAR";
                } else if (currentModeType == 4) {
                    currentMode = "TELEVISION";
                } else if (currentModeType == 5) {
                    currentMode = "APPLIANCE";
                } else if (currentModeType == 6) {
                    currentMode = "WATCH";
                } else if (currentModeType != 7) {
                    currentMode = "UNKNOWN";
                } else {
                    currentMode = "VR_HEADSET";
                }
            } catch (Throwable e) {
                Sequence<Throwable> generateSequence = SequencesKt.generateSequence(e, CauseExtractor.extract);
                Iterator<Throwable> it = generateSequence.iterator();
                causes:
                while (true) {
                    if (!it.hasNext()) {
                        EventLogger logger = ReporterHolder.logger;
                        if (logger != null) {
                            LogEvent error = logger.error("Failed to collect feature: currentMode");
                            error.cause = e;
                            error.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                            error.emit();
                        }
                        break;
                    }
                    Throwable next = it.next();
                    for (Object restricted : this.restrictedExceptions) {
                        if (((KClass) restricted).isInstance(next)) {
                            break causes;
                        }
                    }
                }
                currentMode = null;
            }
        } else {
            // With no UiModeManager the field is null, not "UNKNOWN". This keeps an unavailable
            // service apart from an unrecognised mode value.
            currentMode = null;
        }
        if (uiModeManager != null) {
            try {
                // For example, a returned 2 gives "YES" and a returned 3 gives "CUSTOM".
                int nightMode = uiModeManager.getNightMode();
                if (nightMode == 0) {
                    nightModeType = "AUTO";
                } else if (nightMode == 1) {
                    nightModeType = "NO";
                } else if (nightMode == 2) {
                    nightModeType = "YES";
                } else if (nightMode == 3) {
                    nightModeType = "CUSTOM";
                }
            } catch (Throwable e) {
                Sequence<Throwable> generateSequence = SequencesKt.generateSequence(e, CauseExtractor.extract);
                Iterator<Throwable> it = generateSequence.iterator();
                causes:
                while (true) {
                    if (!it.hasNext()) {
                        EventLogger logger = ReporterHolder.logger;
                        if (logger != null) {
                            LogEvent error = logger.error("Failed to collect feature: nightModeType");
                            error.cause = e;
                            error.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                            error.emit();
                        }
                        break;
                    }
                    Throwable next = it.next();
                    for (Object restricted : this.restrictedExceptions) {
                        if (((KClass) restricted).isInstance(next)) {
                            break causes;
                        }
                    }
                }
                nightModeType = null;
            }
        } else {
            // As with currentMode, a missing manager gives null, while an unrecognised value gives
            // "UNKNOWN".
            nightModeType = null;
        }
        // The custom night window getters exist from API 30. Below that, both the start and end
        // fields are null without any call or log.
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                // A missing uiModeManager leaves this field null rather than the text "null".
                nightModeStartTime = uiModeManager != null ? String.valueOf(uiModeManager.getCustomNightModeStart()) : null;
            } catch (Throwable e) {
                Sequence<Throwable> generateSequence = SequencesKt.generateSequence(e, CauseExtractor.extract);
                Iterator<Throwable> it = generateSequence.iterator();
                causes:
                while (true) {
                    if (!it.hasNext()) {
                        EventLogger logger = ReporterHolder.logger;
                        if (logger != null) {
                            LogEvent error = logger.error("Failed to collect feature: nightModeStartTime");
                            error.cause = e;
                            error.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                            error.emit();
                        }
                        break;
                    }
                    Throwable next = it.next();
                    for (Object restricted : this.restrictedExceptions) {
                        if (((KClass) restricted).isInstance(next)) {
                            break causes;
                        }
                    }
                }
                nightModeStartTime = null;
            }
        } else {
            nightModeStartTime = null;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                // String.valueOf gives the time's text form, so an end time of half past six
                // arrives as "06:30". A missing manager gives null rather than "null".
                nightModeEndTime = uiModeManager != null ? String.valueOf(uiModeManager.getCustomNightModeEnd()) : null;
            } catch (Throwable e) {
                Sequence<Throwable> generateSequence = SequencesKt.generateSequence(e, CauseExtractor.extract);
                Iterator<Throwable> it = generateSequence.iterator();
                causes:
                while (true) {
                    if (!it.hasNext()) {
                        EventLogger logger = ReporterHolder.logger;
                        if (logger != null) {
                            LogEvent error = logger.error("Failed to collect feature: nightModeEndTime");
                            error.cause = e;
                            error.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                            error.emit();
                        }
                        break;
                    }
                    Throwable next = it.next();
                    for (Object restricted : this.restrictedExceptions) {
                        if (((KClass) restricted).isInstance(next)) {
                            break causes;
                        }
                    }
                }
                nightModeEndTime = null;
            }
        } else {
            nightModeEndTime = null;
        }
        // Queried only on API 31 and above; lower levels get null.
        if (Build.VERSION.SDK_INT >= 31) {
            try {
                Object systemService2 = this.context.getSystemService("textservices");
                // Any object that is not a TextServicesManager is discarded, so the cast below
                // cannot fail.
                if (!(systemService2 instanceof TextServicesManager)) {
                    systemService2 = null;
                }
                TextServicesManager textServicesManager = (TextServicesManager) systemService2;
                // The result is true when a current spell checker is reported. It is false when
                // the service reports none, and also false when the service is missing, because
                // the ternary's null then compares equal to null. Only a throw gives null here.
                bool = Boolean.valueOf((textServicesManager != null ? textServicesManager.getCurrentSpellCheckerInfo() : null) != null);
            } catch (Throwable e) {
                Sequence<Throwable> generateSequence = SequencesKt.generateSequence(e, CauseExtractor.extract);
                Iterator<Throwable> it = generateSequence.iterator();
                causes:
                while (true) {
                    if (!it.hasNext()) {
                        EventLogger logger = ReporterHolder.logger;
                        if (logger != null) {
                            LogEvent error = logger.error("Failed to collect feature: spellCheckerEnabled");
                            error.cause = e;
                            error.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                            error.emit();
                        }
                        break;
                    }
                    Throwable next = it.next();
                    for (Object restricted : this.restrictedExceptions) {
                        if (((KClass) restricted).isInstance(next)) {
                            break causes;
                        }
                    }
                }
                bool = null;
            }
        } else {
            bool = null;
        }
        try {
            // Builds the home-screen intent, whose resolved handler is the device's default
            // launcher.
            Intent addCategory = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME");
            // API 33 and above use the ResolveInfoFlags overload and older levels use the int
            // overload. Both pass the same flag value, so results match across levels.
            ResolveInfo resolveActivity = Build.VERSION.SDK_INT >= 33 ? packageManager.resolveActivity(addCategory, PackageManager.ResolveInfoFlags.of(65536L)) : packageManager.resolveActivity(addCategory, 65536);
            // Stays null when nothing resolves or the ResolveInfo carries no activityInfo.
            launcherName = null;
            if (resolveActivity != null) {
                ActivityInfo activityInfo = resolveActivity.activityInfo;
                if (activityInfo != null) {
                    launcherName = activityInfo.packageName;
                }
            }
        } catch (Throwable e) {
            Sequence<Throwable> generateSequence = SequencesKt.generateSequence(e, CauseExtractor.extract);
            Iterator<Throwable> it = generateSequence.iterator();
            causes:
            while (true) {
                if (!it.hasNext()) {
                    EventLogger logger = ReporterHolder.logger;
                    if (logger != null) {
                        LogEvent error = logger.error("Failed to collect feature: launcherName");
                        error.cause = e;
                        error.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                        error.emit();
                    }
                    break;
                }
                Throwable next = it.next();
                for (Object restricted : this.restrictedExceptions) {
                    if (((KClass) restricted).isInstance(next)) {
                        break causes;
                    }
                }
            }
            launcherName = null;
        }
        Boolean wallpaperSupported;
        try {
            // Each wallpaper query has its own try, so a failure in one leaves the other wallpaper
            // fields intact.
            wallpaperSupported = Boolean.valueOf(wallpaperManager.isWallpaperSupported());
        } catch (Throwable e) {
            Sequence<Throwable> generateSequence = SequencesKt.generateSequence(e, CauseExtractor.extract);
            Iterator<Throwable> it = generateSequence.iterator();
            causes:
            while (true) {
                if (!it.hasNext()) {
                    EventLogger logger = ReporterHolder.logger;
                    if (logger != null) {
                        LogEvent error = logger.error("Failed to collect feature: wallpaperSupported");
                        error.cause = e;
                        error.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                        error.emit();
                    }
                    break;
                }
                Throwable next = it.next();
                for (Object restricted : this.restrictedExceptions) {
                    if (((KClass) restricted).isInstance(next)) {
                        break causes;
                    }
                }
            }
            wallpaperSupported = null;
        }
        Boolean wallpaperChangeAllowed;
        try {
            // Read separately from wallpaperSupported, so the two flags can differ and each can
            // fail on its own.
            wallpaperChangeAllowed = Boolean.valueOf(wallpaperManager.isSetWallpaperAllowed());
        } catch (Throwable e) {
            Sequence<Throwable> generateSequence = SequencesKt.generateSequence(e, CauseExtractor.extract);
            Iterator<Throwable> it = generateSequence.iterator();
            causes:
            while (true) {
                if (!it.hasNext()) {
                    EventLogger logger = ReporterHolder.logger;
                    if (logger != null) {
                        LogEvent error = logger.error("Failed to collect feature: wallpaperChangeAllowed");
                        error.cause = e;
                        error.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                        error.emit();
                    }
                    break;
                }
                Throwable next = it.next();
                for (Object restricted : this.restrictedExceptions) {
                    if (((KClass) restricted).isInstance(next)) {
                        break causes;
                    }
                }
            }
            wallpaperChangeAllowed = null;
        }
        String wallpaperApplication;
        try {
            // getWallpaperInfo returns null unless a live wallpaper is set, so a static image
            // gives a null application.
            WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
            wallpaperApplication = wallpaperInfo != null ? wallpaperInfo.getPackageName() : null;
        } catch (Throwable e) {
            Sequence<Throwable> generateSequence = SequencesKt.generateSequence(e, CauseExtractor.extract);
            Iterator<Throwable> it = generateSequence.iterator();
            causes:
            while (true) {
                if (!it.hasNext()) {
                    EventLogger logger = ReporterHolder.logger;
                    if (logger != null) {
                        LogEvent error = logger.error("Failed to collect feature: wallpaperApplication");
                        error.cause = e;
                        error.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                        error.emit();
                    }
                    break;
                }
                Throwable next = it.next();
                for (Object restricted : this.restrictedExceptions) {
                    if (((KClass) restricted).isInstance(next)) {
                        break causes;
                    }
                }
            }
            wallpaperApplication = null;
        }
        String wallpaperAuthor = null;
        try {
            // Fetches the info again instead of reusing the earlier block's object. A throw here
            // therefore cannot touch wallpaperApplication.
            WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
            if (wallpaperInfo != null) {
                // Resolving the author text needs the shared PackageManager. A null author leaves
                // the field at its initial null.
                CharSequence loadAuthor = wallpaperInfo.loadAuthor(packageManager);
                if (loadAuthor != null) {
                    wallpaperAuthor = loadAuthor.toString();
                }
            }
        } catch (Throwable e) {
            Sequence<Throwable> generateSequence = SequencesKt.generateSequence(e, CauseExtractor.extract);
            Iterator<Throwable> it = generateSequence.iterator();
            causes:
            while (true) {
                if (!it.hasNext()) {
                    EventLogger logger = ReporterHolder.logger;
                    if (logger != null) {
                        LogEvent error = logger.error("Failed to collect feature: wallpaperAuthor");
                        error.cause = e;
                        error.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                        error.emit();
                    }
                    break;
                }
                Throwable next = it.next();
                for (Object restricted : this.restrictedExceptions) {
                    if (((KClass) restricted).isInstance(next)) {
                        break causes;
                    }
                }
            }
            wallpaperAuthor = null;
        }
        String defaultDialerApplication;
        try {
            // Looked up inside the try, unlike the UI mode service. A missing or unexpected
            // telecom service gives null through the instanceof check.
            Object systemService3 = this.context.getSystemService("telecom");
            TelecomManager telecomManager = systemService3 instanceof TelecomManager ? (TelecomManager) systemService3 : null;
            // A null package from the telecom manager passes straight through, so null covers no
            // service, no default dialer and a failed call.
            defaultDialerApplication = telecomManager != null ? telecomManager.getDefaultDialerPackage() : null;
        } catch (Throwable e) {
            Sequence<Throwable> generateSequence = SequencesKt.generateSequence(e, CauseExtractor.extract);
            Iterator<Throwable> it = generateSequence.iterator();
            causes:
            while (true) {
                if (!it.hasNext()) {
                    EventLogger logger = ReporterHolder.logger;
                    if (logger != null) {
                        LogEvent error = logger.error("Failed to collect feature: defaultDialerApplication");
                        error.cause = e;
                        error.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                        error.emit();
                    }
                    break;
                }
                Throwable next = it.next();
                for (Object restricted : this.restrictedExceptions) {
                    if (((KClass) restricted).isInstance(next)) {
                        break causes;
                    }
                }
            }
            defaultDialerApplication = null;
        }
        // Pre-set to null and assigned only by the block's last statement, so a throw anywhere in
        // the block leaves it null. That is why this catch has no reset.
        String defaultSearchApplication = null;
        try {
            Object systemService4 = this.context.getSystemService("search");
            SearchManager searchManager = systemService4 instanceof SearchManager ? (SearchManager) systemService4 : null;
            ComponentName globalSearchActivity = searchManager != null ? searchManager.getGlobalSearchActivity() : null;
            // Null checks chain through each step, so a missing search manager or a missing global
            // search activity both give null.
            defaultSearchApplication = globalSearchActivity != null ? globalSearchActivity.getPackageName() : null;
        } catch (Throwable e) {
            Sequence<Throwable> generateSequence = SequencesKt.generateSequence(e, CauseExtractor.extract);
            Iterator<Throwable> it = generateSequence.iterator();
            causes:
            while (true) {
                if (!it.hasNext()) {
                    EventLogger logger = ReporterHolder.logger;
                    if (logger != null) {
                        LogEvent error = logger.error("Failed to collect feature: defaultSearchApplication");
                        error.cause = e;
                        error.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                        error.emit();
                    }
                    break;
                }
                Throwable next = it.next();
                for (Object restricted : this.restrictedExceptions) {
                    if (((KClass) restricted).isInstance(next)) {
                        break causes;
                    }
                }
            }
        }
        // Arguments are placed by position. num carries the screen timeout and bool the spell
        // checker flag, so a reordering would silently swap values of the same type, such as the
        // several String fields.
        return new DeviceFeatures(num, hourFormat, currentMode, nightModeType, nightModeStartTime, nightModeEndTime, bool, launcherName, wallpaperSupported, wallpaperChangeAllowed, wallpaperApplication, wallpaperAuthor, defaultDialerApplication, defaultSearchApplication);
    }

    /**
     * All lookups go through the inherited context field, so whichever Context is passed here
     * decides the services and settings that get read.
     */
    public SystemFeatureCollector(Context context) {
        super(context);
    }
}
