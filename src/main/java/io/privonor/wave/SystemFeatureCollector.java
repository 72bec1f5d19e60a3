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
 * Reads a fixed set of device and UI settings into one DeviceFeatures value. Each feature is read
 * on its own, so one failing read leaves that field null and never stops the others.
 */
public final class SystemFeatureCollector extends ReflectiveCallerBase {
    public final DeviceFeatures collectFeatures() {
        Integer num;
        String str;
        String str2;
        String str3;
        String str4;
        Boolean bool;
        // The cast is guarded because getSystemService may hand back null or some other type. In
        // that case uiModeManager stays null, and the current mode and night mode fields become
        // null.
        Object systemService = this.context.getSystemService("uimode");
        UiModeManager uiModeManager = systemService instanceof UiModeManager ? (UiModeManager) systemService : null;
        PackageManager packageManager = this.context.getPackageManager();
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.context);
        try {
            // A value of -1 means the setting was not present. It is different from null, which
            // means the read threw.
            num = Integer.valueOf(Settings.System.getInt(this.context.getContentResolver(), "screen_off_timeout", -1));
        } catch (Throwable e) {
            // The exception and its causes are walked one by one. The error is logged only when no
            // link in the chain matches restrictedExceptions. A match breaks out of the loop
            // without logging, and the field still becomes null.
            Sequence<Throwable> generateSequence = SequencesKt.generateSequence(e, CauseExtractor.extract);
            Iterator<Throwable> it = generateSequence.iterator();
            // A failure is only reported when no cause in its chain is of a restricted exception type
            causes:
            while (true) {
                if (!it.hasNext()) {
                    // The logger may not be set up yet. When it is null, the failure is dropped
                    // without a trace.
                    EventLogger logger3 = ReporterHolder.logger;
                    if (logger3 != null) {
                        LogEvent error = logger3.error("Failed to collect feature: screenTimeoutDelay");
                        error.cause = e;
                        error.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                        error.emit();
                    }
                    break;
                }
                Throwable next = it.next();
                // This search is linear, and every entry is cast to KClass. A non-KClass entry
                // would throw a ClassCastException from inside the catch block.
                for (Object restricted : this.restrictedExceptions) {
                    if (((KClass) restricted).isInstance(next)) {
                        break causes;
                    }
                }
            }
            num = null;
        }
        String str5 = DateFormat.is24HourFormat(this.context) ? "24h" : "12h";
        // The default is "UNKNOWN", and only night mode values 0 to 3 overwrite it. Any other
        // value reports "UNKNOWN" rather than null.
        String str6 = "UNKNOWN";
        if (uiModeManager != null) {
            try {
                int currentModeType = uiModeManager.getCurrentModeType();
                // Codes 1 to 7 map to named modes. Any other code, 0 included, gives "UNKNOWN".
                if (currentModeType == 1) {
                    str = "NORMAL";
                } else if (currentModeType == 2) {
                    str = "DESK";
                } else if (currentModeType == 3) {
                    str = "CAR";
                } else if (currentModeType == 4) {
                    str = "TELEVISION";
                } else if (currentModeType == 5) {
                    str = "APPLIANCE";
                } else if (currentModeType == 6) {
                    str = "WATCH";
                } else if (currentModeType != 7) {
                    str = "UNKNOWN";
                } else {
                    str = "VR_HEADSET";
                }
            } catch (Throwable e2) {
                Sequence<Throwable> generateSequence2 = SequencesKt.generateSequence(e2, CauseExtractor.extract);
                Iterator<Throwable> it2 = generateSequence2.iterator();
                causes:
                while (true) {
                    if (!it2.hasNext()) {
                        EventLogger logger32 = ReporterHolder.logger;
                        if (logger32 != null) {
                            LogEvent error2 = logger32.error("Failed to collect feature: currentMode");
                            error2.cause = e2;
                            error2.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                            error2.emit();
                        }
                        break;
                    }
                    Throwable next2 = it2.next();
                    for (Object restricted : this.restrictedExceptions) {
                        if (((KClass) restricted).isInstance(next2)) {
                            break causes;
                        }
                    }
                }
                str = null;
            }
        } else {
            str = null;
        }
        if (uiModeManager != null) {
            try {
                int nightMode = uiModeManager.getNightMode();
                if (nightMode == 0) {
                    str6 = "AUTO";
                } else if (nightMode == 1) {
                    str6 = "NO";
                } else if (nightMode == 2) {
                    str6 = "YES";
                } else if (nightMode == 3) {
                    str6 = "CUSTOM";
                }
            } catch (Throwable e3) {
                Sequence<Throwable> generateSequence3 = SequencesKt.generateSequence(e3, CauseExtractor.extract);
                Iterator<Throwable> it3 = generateSequence3.iterator();
                causes:
                while (true) {
                    if (!it3.hasNext()) {
                        EventLogger logger33 = ReporterHolder.logger;
                        if (logger33 != null) {
                            LogEvent error3 = logger33.error("Failed to collect feature: nightModeType");
                            error3.cause = e3;
                            error3.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                            error3.emit();
                        }
                        break;
                    }
                    Throwable next3 = it3.next();
                    for (Object restricted : this.restrictedExceptions) {
                        if (((KClass) restricted).isInstance(next3)) {
                            break causes;
                        }
                    }
                }
                str6 = null;
            }
        } else {
            str6 = null;
        }
        // The custom night mode start and end times are read only on API 30 and above. On older
        // versions they are null.
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                // A missing uiModeManager leaves this field null rather than the text "null".
                str2 = uiModeManager != null ? String.valueOf(uiModeManager.getCustomNightModeStart()) : null;
            } catch (Throwable e4) {
                Sequence<Throwable> generateSequence4 = SequencesKt.generateSequence(e4, CauseExtractor.extract);
                Iterator<Throwable> it4 = generateSequence4.iterator();
                causes:
                while (true) {
                    if (!it4.hasNext()) {
                        EventLogger logger34 = ReporterHolder.logger;
                        if (logger34 != null) {
                            LogEvent error4 = logger34.error("Failed to collect feature: nightModeStartTime");
                            error4.cause = e4;
                            error4.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                            error4.emit();
                        }
                        break;
                    }
                    Throwable next4 = it4.next();
                    for (Object restricted : this.restrictedExceptions) {
                        if (((KClass) restricted).isInstance(next4)) {
                            break causes;
                        }
                    }
                }
                str2 = null;
            }
        } else {
            str2 = null;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                str3 = uiModeManager != null ? String.valueOf(uiModeManager.getCustomNightModeEnd()) : null;
            } catch (Throwable e5) {
                Sequence<Throwable> generateSequence5 = SequencesKt.generateSequence(e5, CauseExtractor.extract);
                Iterator<Throwable> it5 = generateSequence5.iterator();
                causes:
                while (true) {
                    if (!it5.hasNext()) {
                        EventLogger logger35 = ReporterHolder.logger;
                        if (logger35 != null) {
                            LogEvent error5 = logger35.error("Failed to collect feature: nightModeEndTime");
                            error5.cause = e5;
                            error5.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                            error5.emit();
                        }
                        break;
                    }
                    Throwable next5 = it5.next();
                    for (Object restricted : this.restrictedExceptions) {
                        if (((KClass) restricted).isInstance(next5)) {
                            break causes;
                        }
                    }
                }
                str3 = null;
            }
        } else {
            str3 = null;
        }
        // The spell checker check runs only on API 31 and above. It reports whether a current
        // spell checker exists at all, not whether spell checking is switched on.
        if (Build.VERSION.SDK_INT >= 31) {
            try {
                Object systemService2 = this.context.getSystemService("textservices");
                if (!(systemService2 instanceof TextServicesManager)) {
                    systemService2 = null;
                }
                TextServicesManager textServicesManager = (TextServicesManager) systemService2;
                bool = Boolean.valueOf((textServicesManager != null ? textServicesManager.getCurrentSpellCheckerInfo() : null) != null);
            } catch (Throwable e6) {
                Sequence<Throwable> generateSequence6 = SequencesKt.generateSequence(e6, CauseExtractor.extract);
                Iterator<Throwable> it6 = generateSequence6.iterator();
                causes:
                while (true) {
                    if (!it6.hasNext()) {
                        EventLogger logger36 = ReporterHolder.logger;
                        if (logger36 != null) {
                            LogEvent error6 = logger36.error("Failed to collect feature: spellCheckerEnabled");
                            error6.cause = e6;
                            error6.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                            error6.emit();
                        }
                        break;
                    }
                    Throwable next6 = it6.next();
                    for (Object restricted : this.restrictedExceptions) {
                        if (((KClass) restricted).isInstance(next6)) {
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
            // This resolves which app answers a MAIN/HOME intent, which is the default launcher.
            Intent addCategory = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME");
            // API 33 and above need the ResolveInfoFlags overload, and older versions take the int
            // overload. Both pass the same flag value, 65536.
            ResolveInfo resolveActivity = Build.VERSION.SDK_INT >= 33 ? packageManager.resolveActivity(addCategory, PackageManager.ResolveInfoFlags.of(65536L)) : packageManager.resolveActivity(addCategory, 65536);
            // The field is null when nothing resolves or the result has no activityInfo.
            str4 = null;
            if (resolveActivity != null) {
                ActivityInfo activityInfo = resolveActivity.activityInfo;
                if (activityInfo != null) {
                    str4 = activityInfo.packageName;
                }
            }
        } catch (Throwable e7) {
            Sequence<Throwable> generateSequence7 = SequencesKt.generateSequence(e7, CauseExtractor.extract);
            Iterator<Throwable> it7 = generateSequence7.iterator();
            causes:
            while (true) {
                if (!it7.hasNext()) {
                    EventLogger logger37 = ReporterHolder.logger;
                    if (logger37 != null) {
                        LogEvent error7 = logger37.error("Failed to collect feature: launcherName");
                        error7.cause = e7;
                        error7.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                        error7.emit();
                    }
                    break;
                }
                Throwable next7 = it7.next();
                for (Object restricted : this.restrictedExceptions) {
                    if (((KClass) restricted).isInstance(next7)) {
                        break causes;
                    }
                }
            }
            str4 = null;
        }
        Boolean wallpaperSupported;
        try {
            wallpaperSupported = Boolean.valueOf(wallpaperManager.isWallpaperSupported());
        } catch (Throwable e8) {
            Sequence<Throwable> generateSequence8 = SequencesKt.generateSequence(e8, CauseExtractor.extract);
            Iterator<Throwable> it8 = generateSequence8.iterator();
            causes:
            while (true) {
                if (!it8.hasNext()) {
                    EventLogger logger38 = ReporterHolder.logger;
                    if (logger38 != null) {
                        LogEvent error8 = logger38.error("Failed to collect feature: wallpaperSupported");
                        error8.cause = e8;
                        error8.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                        error8.emit();
                    }
                    break;
                }
                Throwable next8 = it8.next();
                for (Object restricted : this.restrictedExceptions) {
                    if (((KClass) restricted).isInstance(next8)) {
                        break causes;
                    }
                }
            }
            wallpaperSupported = null;
        }
        Boolean wallpaperChangeAllowed;
        // A true result from isWallpaperSupported does not imply that changing the wallpaper is
        // allowed. Each flag is read separately.
        try {
            wallpaperChangeAllowed = Boolean.valueOf(wallpaperManager.isSetWallpaperAllowed());
        } catch (Throwable e9) {
            Sequence<Throwable> generateSequence9 = SequencesKt.generateSequence(e9, CauseExtractor.extract);
            Iterator<Throwable> it9 = generateSequence9.iterator();
            causes:
            while (true) {
                if (!it9.hasNext()) {
                    EventLogger logger39 = ReporterHolder.logger;
                    if (logger39 != null) {
                        LogEvent error9 = logger39.error("Failed to collect feature: wallpaperChangeAllowed");
                        error9.cause = e9;
                        error9.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                        error9.emit();
                    }
                    break;
                }
                Throwable next9 = it9.next();
                for (Object restricted : this.restrictedExceptions) {
                    if (((KClass) restricted).isInstance(next9)) {
                        break causes;
                    }
                }
            }
            wallpaperChangeAllowed = null;
        }
        String wallpaperApplication;
        try {
            // getWallpaperInfo is null for a static wallpaper, so the application and author
            // fields are set only when a live wallpaper is in use.
            WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
            wallpaperApplication = wallpaperInfo != null ? wallpaperInfo.getPackageName() : null;
        } catch (Throwable e10) {
            Sequence<Throwable> generateSequence10 = SequencesKt.generateSequence(e10, CauseExtractor.extract);
            Iterator<Throwable> it10 = generateSequence10.iterator();
            causes:
            while (true) {
                if (!it10.hasNext()) {
                    EventLogger logger310 = ReporterHolder.logger;
                    if (logger310 != null) {
                        LogEvent error10 = logger310.error("Failed to collect feature: wallpaperApplication");
                        error10.cause = e10;
                        error10.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                        error10.emit();
                    }
                    break;
                }
                Throwable next10 = it10.next();
                for (Object restricted : this.restrictedExceptions) {
                    if (((KClass) restricted).isInstance(next10)) {
                        break causes;
                    }
                }
            }
            wallpaperApplication = null;
        }
        String wallpaperAuthor = null;
        try {
            // The wallpaper info is fetched a second time instead of reusing the earlier result.
            // This keeps each failure scoped to its own field.
            WallpaperInfo wallpaperInfo2 = wallpaperManager.getWallpaperInfo();
            if (wallpaperInfo2 != null) {
                CharSequence loadAuthor = wallpaperInfo2.loadAuthor(packageManager);
                if (loadAuthor != null) {
                    wallpaperAuthor = loadAuthor.toString();
                }
            }
        } catch (Throwable e11) {
            Sequence<Throwable> generateSequence11 = SequencesKt.generateSequence(e11, CauseExtractor.extract);
            Iterator<Throwable> it11 = generateSequence11.iterator();
            causes:
            while (true) {
                if (!it11.hasNext()) {
                    EventLogger logger311 = ReporterHolder.logger;
                    if (logger311 != null) {
                        LogEvent error11 = logger311.error("Failed to collect feature: wallpaperAuthor");
                        error11.cause = e11;
                        error11.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                        error11.emit();
                    }
                    break;
                }
                Throwable next11 = it11.next();
                for (Object restricted : this.restrictedExceptions) {
                    if (((KClass) restricted).isInstance(next11)) {
                        break causes;
                    }
                }
            }
            wallpaperAuthor = null;
        }
        String defaultDialerApplication;
        try {
            Object systemService3 = this.context.getSystemService("telecom");
            TelecomManager telecomManager = systemService3 instanceof TelecomManager ? (TelecomManager) systemService3 : null;
            defaultDialerApplication = telecomManager != null ? telecomManager.getDefaultDialerPackage() : null;
        } catch (Throwable e12) {
            Sequence<Throwable> generateSequence12 = SequencesKt.generateSequence(e12, CauseExtractor.extract);
            Iterator<Throwable> it12 = generateSequence12.iterator();
            causes:
            while (true) {
                if (!it12.hasNext()) {
                    EventLogger logger312 = ReporterHolder.logger;
                    if (logger312 != null) {
                        LogEvent error12 = logger312.error("Failed to collect feature: defaultDialerApplication");
                        error12.cause = e12;
                        error12.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                        error12.emit();
                    }
                    break;
                }
                Throwable next12 = it12.next();
                for (Object restricted : this.restrictedExceptions) {
                    if (((KClass) restricted).isInstance(next12)) {
                        break causes;
                    }
                }
            }
            defaultDialerApplication = null;
        }
        // This starts as null and is not cleared in the catch block. A throw before the assignment
        // therefore still leaves it null.
        String defaultSearchApplication = null;
        try {
            Object systemService4 = this.context.getSystemService("search");
            SearchManager searchManager = systemService4 instanceof SearchManager ? (SearchManager) systemService4 : null;
            ComponentName globalSearchActivity = searchManager != null ? searchManager.getGlobalSearchActivity() : null;
            defaultSearchApplication = globalSearchActivity != null ? globalSearchActivity.getPackageName() : null;
        } catch (Throwable e13) {
            Sequence<Throwable> generateSequence13 = SequencesKt.generateSequence(e13, CauseExtractor.extract);
            Iterator<Throwable> it13 = generateSequence13.iterator();
            causes:
            while (true) {
                if (!it13.hasNext()) {
                    EventLogger logger313 = ReporterHolder.logger;
                    if (logger313 != null) {
                        LogEvent error13 = logger313.error("Failed to collect feature: defaultSearchApplication");
                        error13.cause = e13;
                        error13.tags.add(LogCategory.DeviceFeatures.toFeatureTag());
                        error13.emit();
                    }
                    break;
                }
                Throwable next13 = it13.next();
                for (Object restricted : this.restrictedExceptions) {
                    if (((KClass) restricted).isInstance(next13)) {
                        break causes;
                    }
                }
            }
        }
        // The argument order must match the DeviceFeatures constructor. Several neighbouring
        // parameters share a type, such as String or Boolean, so a swap would still compile.
        return new DeviceFeatures(num, str5, str, str6, str2, str3, bool, str4, wallpaperSupported, wallpaperChangeAllowed, wallpaperApplication, wallpaperAuthor, defaultDialerApplication, defaultSearchApplication);
    }

    public SystemFeatureCollector(Context context) {
        super(context);
    }
}
