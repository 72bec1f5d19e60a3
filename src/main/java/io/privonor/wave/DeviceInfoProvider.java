/*
 * Collects device and environment facts: manufacturer, screen density and maximum window size,
 * installed apps with their installer, connection type, tablet flag, operator code and name,
 * default user agent, battery level and status, Bluetooth state, bonded Bluetooth device count and
 * power-save mode. Every instance method, and getDensityDpi, has the same shape. When
 * ReporterHolder.logger is null it reads the value directly. Otherwise it sends a start trace
 * event, reads the same value, and then sends a finish event with StartTime and the elapsed time.
 * Most reads catch exceptions and return null, false or a default Size instead of throwing. The
 * window manager is built lazily on the first screen-size read and then reused.
 */
package io.privonor.wave;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.webkit.WebSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Holds no mutable state of its own beyond the lazily built window manager, so instances can be
 * shared by callers that need several of these readings.
 */
public final class DeviceInfoProvider {

    /**
     * Set from the Application passed to the constructor, so it lives as long as the process and
     * is the source of every system service, resource and package query here.
     */
    public final Context context;
    /**
     * The only source for getConnectionType, which forwards its getNetworkState result unchanged.
     */
    public final ConnectionProvider connectionProvider;
    /**
     * Kotlin Lazy filled by WindowManagerInitializer on the first getValue call; getScreenSize
     * casts the value to WindowManager and handles a null result as a zero-sized window.
     */
    public final Lazy windowManager;

    /**
     * Reads the static Build field directly, with no logging and no error handling, since it
     * cannot fail.
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Reads density from Resources.getSystem(), so the value reflects the system display metrics
     * rather than any configuration override applied to this application's own resources.
     */
    public static int getDensityDpi() {
        // An empty array, so every Arrays.copyOf(featureTags, 0) below adds nothing and
        // LogTags.DEFAULT is the only tag on each event.
        FeatureTag[] featureTags = new FeatureTag[0];
        EventLogger logger = ReporterHolder.logger;
        // With no logger installed, the method skips both trace events and returns the density
        // straight away.
        if (logger == null) {
            return Resources.getSystem().getDisplayMetrics().densityDpi;
        }
        // Captured before the start event is built so that the StartTime sent at start and again
        // at finish is the same value, and the elapsed time covers the event sending as well as
        // the read itself.
        long startTimeMS = System.currentTimeMillis();
        LogEvent startEvent = logger.trace("GP installed apps num fetch was started");
        CollectionsKt.addAll(startEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        // StartEventValues.create receives the event's tags, the extra tags and the start time
        // under the key StartTime, and its map is merged into the event's values before sending.
        Map startValues = StartEventValues.create(startEvent.tags, Arrays.copyOf(featureTags, 0), startTimeMS, "StartTime");
        startEvent.values.putAll(startValues);
        startEvent.send();
        // The read sits between the two events, so their time difference brackets this single
        // call.
        int densityDpi = Resources.getSystem().getDisplayMetrics().densityDpi;
        LogEvent finishEvent = logger.trace("GP installed apps num fetch was finished");
        CollectionsKt.addAll(finishEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        CollectionsKt.addAll(finishEvent.tags, Arrays.copyOf(featureTags, 0));
        // Merging onto an empty map leaves only StartTime and the entry built by ElapsedTime.entry
        // from the start time under TimeElapsedMS.
        Map finishValues = MapsKt.plus(MapsKt.emptyMap(),
                MapsKt.mapOf(TuplesKt.to("StartTime", Long.valueOf(startTimeMS)),
                        ElapsedTime.entry(startTimeMS, "TimeElapsedMS")));
        finishEvent.values.putAll(finishValues);
        finishEvent.send();
        return densityDpi;
    }

    /**
     * Stores the collaborators and wraps window-manager creation in a Lazy, so no system service
     * is fetched during construction.
     */
    public DeviceInfoProvider(Application application, ConnectionProvider connectionProvider) {
        this.context = application;
        this.connectionProvider = connectionProvider;

        // WindowManagerInitializer receives this instance, so whatever it builds can use the
        // stored context when the Lazy is first read.
        this.windowManager = LazyKt.lazy(new WindowManagerInitializer(this));
    }

    /**
     * Returns one InstalledApp per package reported by the package manager, each holding a
     * system-app flag and the installer package name. Any exception during the listing or a
     * per-app installer lookup discards the whole list and yields null, never a partial list.
     */
    public final ArrayList getInstalledApps() {
        FeatureTag[] featureTags = new FeatureTag[0];
        EventLogger logger = ReporterHolder.logger;
        ArrayList installedAppsList = null;

        // The path without a logger returns null from inside the catch. The logged path sets the
        // list to null instead, so that its finish event is still sent.
        if (logger == null) {
            try {

                List<ApplicationInfo> applications;

                // The flags-object overload of getInstalledApplications exists from API 33
                // (TIRAMISU). Older devices use the int-flags overload, and both request
                // GET_META_DATA.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    applications = context.getPackageManager()
                            .getInstalledApplications(
                                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA)
                            );
                } else {
                    applications = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
                }

                // collectionSizeOrDefault returns the list's own size because a List is a
                // Collection; the 10 is only used for non-collection iterables. The result is used
                // as the initial capacity, so for 240 apps the ArrayList starts with room for 240.
                installedAppsList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(applications, 10));
                for (ApplicationInfo app : applications) {
                    // The system flag is true when FLAG_SYSTEM is set in app.flags. The installer
                    // comes from getInstallSourceInfo on API 30 (R) and later and from
                    // getInstallerPackageName before that; both are looked up per package, so the
                    // loop makes one extra package-manager call for every app.
                    installedAppsList.add(
                            new InstalledApp(
                                    (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0,
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                                            ? context.getPackageManager().getInstallSourceInfo(app.packageName).getInstallingPackageName()
                                            : context.getPackageManager().getInstallerPackageName(app.packageName)
                            )
                    );
                }
            } catch (Exception t) {
                // The error is logged under LogCategory.Unknown together with the throwable, and
                // null is returned in place of the list.
                WaveLogger.INSTANCE.error(LogCategory.Unknown, "Unknown error happened", t);
                return null;
            }
            return installedAppsList;
        }
        // From here on, the logged path mirrors the direct path above, with the read wrapped
        // between the two trace events.
        long startTimeMS = System.currentTimeMillis();
        LogEvent startEvent = logger.trace("Installed apps count fetch was started");
        CollectionsKt.addAll(startEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        Map startValues = StartEventValues.create(startEvent.tags, Arrays.copyOf(featureTags, 0), startTimeMS, "StartTime");
        startEvent.values.putAll(startValues);
        startEvent.send();
        try {
            List<ApplicationInfo> applications;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                applications = context.getPackageManager()
                        .getInstalledApplications(
                                PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA)
                        );
            } else {
                applications = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            }

            installedAppsList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(applications, 10));
            for (ApplicationInfo app : applications) {
                installedAppsList.add(
                        new InstalledApp(
                                (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0,
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                                        ? context.getPackageManager().getInstallSourceInfo(app.packageName).getInstallingPackageName()
                                        : context.getPackageManager().getInstallerPackageName(app.packageName)
                        )
                );
            }
        } catch (Exception t) {
            WaveLogger.INSTANCE.error(LogCategory.Unknown, "Unknown error happened", t);
            // Resetting to null drops any entries already added before the failure, so callers see
            // the same all-or-nothing result as on the direct path.
            installedAppsList = null;
        }
        LogEvent finishEvent = logger.trace("Installed apps count fetch was finished");
        CollectionsKt.addAll(finishEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        CollectionsKt.addAll(finishEvent.tags, Arrays.copyOf(featureTags, 0));
        // Unlike getScreenSize, the finish event carries only timing values and not the number of
        // apps found.
        Map finishValues = MapsKt.plus(MapsKt.emptyMap(),
                MapsKt.mapOf(TuplesKt.to("StartTime", Long.valueOf(startTimeMS)),
                        ElapsedTime.entry(startTimeMS, "TimeElapsedMS")));
        finishEvent.values.putAll(finishValues);
        finishEvent.send();
        return installedAppsList;
    }

    /**
     * Returns the maximum window size in pixels. A null window manager gives 0 by 0. An exception
     * gives the no-argument Size, whose fields are set by that class.
     */
    public final Size getScreenSize() {
        FeatureTag[] featureTags = new FeatureTag[0];
        EventLogger logger = ReporterHolder.logger;
        if (logger == null) {
            Size point = new Size();
            try {
                Rect maxWindowSize;
                WindowManager windowManager = (WindowManager) this.windowManager.getValue();
                // A null value from the Lazy is turned into an empty Rect, so the width and height
                // computed below are both 0 and no exception is thrown.
                if (windowManager == null) {
                    maxWindowSize = new Rect(0, 0, 0, 0);
                } else {
                    // From API 30 (R), getMaximumWindowMetrics().getBounds() gives the largest
                    // window the system allows.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        WindowMetrics windowMetrics = windowManager.getMaximumWindowMetrics();
                        maxWindowSize = windowMetrics.getBounds();
                    } else {
                        // Before API 30, getRealMetrics fills the metrics with the full display
                        // size including system decorations; the Rect is anchored at 0,0, so its
                        // width and height equal widthPixels and heightPixels, for example 1080
                        // and 2400.
                        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
                        //noinspection deprecation
                        windowManager.getDefaultDisplay().getRealMetrics(realDisplayMetrics);
                        maxWindowSize = new Rect(
                                0,
                                0,
                                realDisplayMetrics.widthPixels,
                                realDisplayMetrics.heightPixels
                        );
                    }
                }
                // Rect.width() and height() are right minus left and bottom minus top, so bounds
                // from 0,0 to 1080,2400 give a Size of 1080 by 2400.
                return new Size(maxWindowSize.width(), maxWindowSize.height());
            } catch (Exception t) {
                WaveLogger.INSTANCE.error(LogCategory.Unknown, "Unknown error happened", t);
            }
            // Reached only after an exception, so callers get the default Size created at the top
            // instead of a null.
            return point;
        }
        long startTimeMS = System.currentTimeMillis();
        LogEvent startEvent = logger.trace("Screen size fetch was started");
        CollectionsKt.addAll(startEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        Map startValues = StartEventValues.create(startEvent.tags, Arrays.copyOf(featureTags, 0), startTimeMS, "StartTime");
        startEvent.values.putAll(startValues);
        startEvent.send();
        // Starts as the default Size, so a failure in the try block leaves this default to be both
        // logged and returned.
        Size point = new Size();
        try {
            Rect maxWindowSize;
            WindowManager windowManager = (WindowManager) this.windowManager.getValue();
            if (windowManager == null) {
                maxWindowSize = new Rect(0, 0, 0, 0);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowMetrics windowMetrics = windowManager.getMaximumWindowMetrics();
                    maxWindowSize = windowMetrics.getBounds();
                } else {
                    DisplayMetrics realDisplayMetrics = new DisplayMetrics();
                    //noinspection deprecation
                    windowManager.getDefaultDisplay().getRealMetrics(realDisplayMetrics);
                    maxWindowSize = new Rect(
                            0,
                            0,
                            realDisplayMetrics.widthPixels,
                            realDisplayMetrics.heightPixels
                    );
                }
            }
            // Assigned only on success, so the finish event below reports either the measured size
            // or the default one.
            point = new Size(maxWindowSize.width(), maxWindowSize.height());
        } catch (Exception t) {
            WaveLogger.INSTANCE.error(LogCategory.Unknown, "Unknown error happened", t);
        }
        LogEvent finishEvent = logger.trace("Screen size fetch was finished");
        CollectionsKt.addAll(finishEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        CollectionsKt.addAll(finishEvent.tags, Arrays.copyOf(featureTags, 0));
        // The finish values merge Width and Height from the returned Size with StartTime and the
        // elapsed entry, so the logged dimensions always equal the value returned.
        Map finishValues = MapsKt.plus(
                MapsKt.mapOf(TuplesKt.to("Width", Integer.valueOf(point.width)),
                        TuplesKt.to("Height", Integer.valueOf(point.height))),
                MapsKt.mapOf(TuplesKt.to("StartTime", Long.valueOf(startTimeMS)),
                        ElapsedTime.entry(startTimeMS, "TimeElapsedMS")));
        finishEvent.values.putAll(finishValues);
        finishEvent.send();
        return point;
    }

    /**
     * No exception handling here, so any error thrown by connectionProvider.getNetworkState
     * reaches the caller. On the logged path, that skips the finish event.
     */
    public final ConnectionType getConnectionType() {
        FeatureTag[] featureTags = new FeatureTag[0];
        EventLogger logger = ReporterHolder.logger;
        if (logger == null) {
            // Without a logger, the provider's result is returned directly.
            return this.connectionProvider.getNetworkState();
        }
        long startTimeMS = System.currentTimeMillis();
        LogEvent startEvent = logger.trace("ConnectionTypeFetch was started");
        CollectionsKt.addAll(startEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        Map startValues = StartEventValues.create(startEvent.tags, Arrays.copyOf(featureTags, 0), startTimeMS, "StartTime");
        startEvent.values.putAll(startValues);
        startEvent.send();
        ConnectionType connectionType = this.connectionProvider.getNetworkState();
        LogEvent finishEvent = logger.trace("ConnectionTypeFetch was finished");
        CollectionsKt.addAll(finishEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        CollectionsKt.addAll(finishEvent.tags, Arrays.copyOf(featureTags, 0));
        Map finishValues = MapsKt.plus(MapsKt.emptyMap(),
                MapsKt.mapOf(TuplesKt.to("StartTime", Long.valueOf(startTimeMS)),
                        ElapsedTime.entry(startTimeMS, "TimeElapsedMS")));
        finishEvent.values.putAll(finishValues);
        finishEvent.send();
        return connectionType;
    }

    /**
     * Reads the boolean resource privonor_ads_is_tablet through the application's resources, so
     * the answer follows whatever resource qualifiers select for the current configuration. Any
     * failure reads as false.
     */
    public final boolean isTablet() {
        FeatureTag[] featureTags = new FeatureTag[0];
        EventLogger logger = ReporterHolder.logger;
        if (logger == null) {
            try {
                // The resource lookup can throw if the value is absent from the resources; the
                // exception is swallowed with no logging.
                return this.context.getResources().getBoolean(R.bool.privonor_ads_is_tablet);
            } catch (Exception ignore) {
            }
            // Reached only when the lookup threw, so false is the fallback rather than an error.
            return false;
        }
        long startTimeMS = System.currentTimeMillis();
        LogEvent startEvent = logger.trace("IsTablet fetch was started");
        CollectionsKt.addAll(startEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        Map startValues = StartEventValues.create(startEvent.tags, Arrays.copyOf(featureTags, 0), startTimeMS, "StartTime");
        startEvent.values.putAll(startValues);
        startEvent.send();

        // Defaulting to false means the logged path returns the same fallback as the direct path
        // when the resource cannot be read.
        boolean isTablet = false;
        try {
            isTablet = this.context.getResources().getBoolean(R.bool.privonor_ads_is_tablet);
        } catch (Exception ignore) {
        }

        LogEvent finishEvent = logger.trace("IsTablet fetch was finished");
        CollectionsKt.addAll(finishEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        CollectionsKt.addAll(finishEvent.tags, Arrays.copyOf(featureTags, 0));
        Map finishValues = MapsKt.plus(MapsKt.emptyMap(),
                MapsKt.mapOf(TuplesKt.to("StartTime", Long.valueOf(startTimeMS)),
                        ElapsedTime.entry(startTimeMS, "TimeElapsedMS")));
        finishEvent.values.putAll(finishValues);
        finishEvent.send();
        return isTablet;
    }

    /**
     * Returns the network operator code from TelephonyManager. A missing telephony service or a
     * null code gives an empty string. When an exception is thrown, it returns whatever was read
     * before the failure, which may be null.
     */
    public final String getMccMnc() {
        FeatureTag[] featureTags = new FeatureTag[0];
        EventLogger logger = ReporterHolder.logger;
        String mccMnc = null;
        if (logger == null) {
            // Both branches hand every caught exception to ReporterHolder.report together with a
            // one-element list holding SecurityException.class.
            Class<SecurityException> ignoredExceptions = SecurityException.class;
            List<Class<SecurityException>> listOfExceptions = CollectionsKt.listOf(ignoredExceptions);
            try {
                Object systemService = this.context.getSystemService(Context.TELEPHONY_SERVICE);
                // The instanceof test yields null when the service is absent or of another type,
                // and the null check below then skips the read instead of throwing on a cast.
                Object telephonyManager = systemService instanceof TelephonyManager ? (TelephonyManager) systemService : null;
                TelephonyManager localTelephonyManager = (TelephonyManager) telephonyManager;
                if (localTelephonyManager != null) {
                    mccMnc = localTelephonyManager.getNetworkOperator();
                }
            } catch (Exception e) {
                // Returns the current value of mccMnc, which is still null if the failure came
                // before the read, bypassing the empty-string substitution below.
                ReporterHolder.report(e, listOfExceptions);
                return mccMnc;
            }
            // Only the success path turns a null operator code into an empty string.
            if (mccMnc == null) {
                mccMnc = "";
            }
            return mccMnc;
        }
        long startTimeMS = System.currentTimeMillis();
        LogEvent startEvent = logger.trace("MccMnc fetch was started");
        CollectionsKt.addAll(startEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        Map startValues = StartEventValues.create(startEvent.tags, Arrays.copyOf(featureTags, 0), startTimeMS, "StartTime");
        startEvent.values.putAll(startValues);
        startEvent.send();

        Class<SecurityException> ignoredExceptions = SecurityException.class;
        List<Class<SecurityException>> listOfExceptions = CollectionsKt.listOf(ignoredExceptions);
        // Starting from an empty string keeps the successful outcome equal to the direct path: no
        // service or a null code both give an empty result.
        String result = "";
        try {
            Object systemService = this.context.getSystemService(Context.TELEPHONY_SERVICE);
            Object telephonyManager = systemService instanceof TelephonyManager ? (TelephonyManager) systemService : null;
            TelephonyManager localTelephonyManager = (TelephonyManager) telephonyManager;
            if (localTelephonyManager != null) {
                mccMnc = localTelephonyManager.getNetworkOperator();
            }
            // Copies the code only when it is non-null, so the empty-string default survives a
            // null reading.
            if (mccMnc != null) {
                result = mccMnc;
            }
        } catch (Exception e) {
            ReporterHolder.report(e, listOfExceptions);
            // On failure the result becomes mccMnc, which is null unless the read itself
            // completed, matching what the direct path returns from its catch.
            result = mccMnc;
        }

        LogEvent finishEvent = logger.trace("MccMnc fetch was finished");
        CollectionsKt.addAll(finishEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        CollectionsKt.addAll(finishEvent.tags, Arrays.copyOf(featureTags, 0));
        Map finishValues = MapsKt.plus(MapsKt.emptyMap(),
                MapsKt.mapOf(TuplesKt.to("StartTime", Long.valueOf(startTimeMS)),
                        ElapsedTime.entry(startTimeMS, "TimeElapsedMS")));
        finishEvent.values.putAll(finishValues);
        finishEvent.send();
        return result;
    }

    /**
     * Returns the network operator name, or null when the telephony service is missing, the name
     * is null, or an exception is caught; unlike getMccMnc, no empty-string substitution is made.
     */
    public final String getCarrierName() {
        FeatureTag[] featureTags = new FeatureTag[0];
        EventLogger logger = ReporterHolder.logger;
        String carrier = null;
        if (logger == null) {
            Class<SecurityException> ignoredExceptions = SecurityException.class;
            List<Class<SecurityException>> listOfExceptions = CollectionsKt.listOf(ignoredExceptions);
            try {
                Object systemService = this.context.getSystemService(Context.TELEPHONY_SERVICE);
                Object telephonyManager = systemService instanceof TelephonyManager ? (TelephonyManager) systemService : null;
                TelephonyManager localTelephonyManager = (TelephonyManager) telephonyManager;
                if (localTelephonyManager != null) {
                    String networkOperatorName = localTelephonyManager.getNetworkOperatorName();
                    carrier = networkOperatorName;
                }
            } catch (Exception e) {
                ReporterHolder.report(e, listOfExceptions);
            }
            // Returned after either success or a reported exception, so null covers every failure
            // case.
            return carrier;
        }
        long startTimeMS = System.currentTimeMillis();
        LogEvent startEvent = logger.trace("Carrier fetch was started");
        CollectionsKt.addAll(startEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        Map startValues = StartEventValues.create(startEvent.tags, Arrays.copyOf(featureTags, 0), startTimeMS, "StartTime");
        startEvent.values.putAll(startValues);
        startEvent.send();

        Class<SecurityException> ignoredExceptions = SecurityException.class;
        List<Class<SecurityException>> listOfExceptions = CollectionsKt.listOf(ignoredExceptions);
        try {
            Object systemService = this.context.getSystemService(Context.TELEPHONY_SERVICE);
            Object telephonyManager = systemService instanceof TelephonyManager ? (TelephonyManager) systemService : null;
            TelephonyManager localTelephonyManager = (TelephonyManager) telephonyManager;
            if (localTelephonyManager != null) {
                String networkOperatorName = localTelephonyManager.getNetworkOperatorName();
                carrier = networkOperatorName;
            }
        } catch (Exception e) {
            ReporterHolder.report(e, listOfExceptions);
        }

        LogEvent finishEvent = logger.trace("Carrier fetch was finished");
        CollectionsKt.addAll(finishEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        CollectionsKt.addAll(finishEvent.tags, Arrays.copyOf(featureTags, 0));
        Map finishValues = MapsKt.plus(MapsKt.emptyMap(),
                MapsKt.mapOf(TuplesKt.to("StartTime", Long.valueOf(startTimeMS)),
                        ElapsedTime.entry(startTimeMS, "TimeElapsedMS")));
        finishEvent.values.putAll(finishValues);
        finishEvent.send();
        return carrier;
    }

    /**
     * Returns WebSettings.getDefaultUserAgent for the stored context, or null after logging any
     * exception thrown while building it.
     */
    public final String getUserAgent() {
        FeatureTag[] featureTags = new FeatureTag[0];
        EventLogger logger = ReporterHolder.logger;
        if (logger == null) {
            try {
                // This static WebSettings call needs only a Context, so no WebView instance is
                // created here.
                return WebSettings.getDefaultUserAgent(this.context);
            } catch (Exception e) {
                WaveLogger.INSTANCE.error(LogCategory.Unknown, "Unknown error happened", e);
            }
            return null;
        }
        long startTimeMS = System.currentTimeMillis();
        LogEvent startEvent = logger.trace("User agent fetch was started");
        CollectionsKt.addAll(startEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        Map startValues = StartEventValues.create(startEvent.tags, Arrays.copyOf(featureTags, 0), startTimeMS, "StartTime");
        startEvent.values.putAll(startValues);
        startEvent.send();
        String userAgent = null;
        try {
            userAgent = WebSettings.getDefaultUserAgent(this.context);
        } catch (Exception e) {
            WaveLogger.INSTANCE.error(LogCategory.Unknown, "Unknown error happened", e);
        }
        LogEvent finishEvent = logger.trace("User agent fetch was finished");
        CollectionsKt.addAll(finishEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        CollectionsKt.addAll(finishEvent.tags, Arrays.copyOf(featureTags, 0));
        Map finishValues = MapsKt.plus(MapsKt.emptyMap(),
                MapsKt.mapOf(TuplesKt.to("StartTime", Long.valueOf(startTimeMS)),
                        ElapsedTime.entry(startTimeMS, "TimeElapsedMS")));
        finishEvent.values.putAll(finishValues);
        finishEvent.send();
        return userAgent;
    }

    /**
     * Returns a Pair of battery level and battery status, where each half may be null when
     * unavailable or out of range. The whole Pair is null only when an exception is caught.
     */
    public final Pair<Integer, Integer> getBatteryInfo() {
        FeatureTag[] featureTags = new FeatureTag[0];
        EventLogger logger = ReporterHolder.logger;
        if (logger == null) {
            try {
                // The service is looked up by its string name and narrowed with instanceof, so a
                // missing service leaves the level null and skips the property reads on API 26 and
                // later.
                Object systemService = this.context.getSystemService("batterymanager");
                Object batteryManager = systemService instanceof BatteryManager ? (BatteryManager) systemService : null;
                BatteryManager localBatterManager = (BatteryManager) batteryManager;
                Integer batteryLevel = null;
                if (localBatterManager != null) {
                    int level = localBatterManager.getIntProperty(4);
                    // Only readings from 0 to 100 inclusive are kept: 57 is returned as 57, while
                    // a negative or larger value leaves the level null.
                    if (level >= 0 && level < 101) {
                        batteryLevel = level;
                    }
                }
                Integer batteryStatus = null;
                // On API 26 (O) and later, the status comes from a BatteryManager property.
                // Earlier versions read the status extra of the sticky battery broadcast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (localBatterManager != null) {
                        batteryStatus = localBatterManager.getIntProperty(6);
                    }
                } else {
                    // Passing a null receiver to registerReceiver returns the current sticky
                    // battery Intent without registering anything, so there is nothing to
                    // unregister later.
                    Intent batteryIntent = this.context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                    if (batteryIntent != null) {
                        // A missing status extra yields -1, which the filter below turns into
                        // null.
                        batteryStatus = batteryIntent.getIntExtra("status", -1);
                    }
                }

                // Any status that is null, zero or negative becomes null. A value of 2 is passed
                // through unchanged, and -1 from a missing extra becomes null.
                Integer informationStatus = batteryStatus == null || batteryStatus <= 0 ? null : batteryStatus;
                return TuplesKt.to(batteryLevel, informationStatus);
            } catch (Exception e) {
                WaveLogger.INSTANCE.error(LogCategory.Unknown, "Unknown error happened", e);
            }
            return null;
        }
        long startTimeMS = System.currentTimeMillis();
        LogEvent startEvent = logger.trace("Battery info fetch was started");
        CollectionsKt.addAll(startEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        Map startValues = StartEventValues.create(startEvent.tags, Arrays.copyOf(featureTags, 0), startTimeMS, "StartTime");
        startEvent.values.putAll(startValues);
        startEvent.send();

        // Stays null if the try block throws, so the logged path returns null in the same cases as
        // the direct path.
        Pair<Integer, Integer> batteryInfo = null;
        try {
            Object systemService = this.context.getSystemService("batterymanager");
            Object batteryManager = systemService instanceof BatteryManager ? (BatteryManager) systemService : null;
            BatteryManager localBatterManager = (BatteryManager) batteryManager;
            Integer batteryLevel = null;
            if (localBatterManager != null) {
                int level = localBatterManager.getIntProperty(4);
                if (level >= 0 && level < 101) {
                    batteryLevel = level;
                }
            }
            Integer batteryStatus = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (localBatterManager != null) {
                    batteryStatus = localBatterManager.getIntProperty(6);
                }
            } else {
                Intent batteryIntent = this.context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                if (batteryIntent != null) {
                    batteryStatus = batteryIntent.getIntExtra("status", -1);
                }
            }

            // Applies the same rule as the direct path, so both paths return equal pairs for equal
            // readings.
            Integer informationStatus = batteryStatus == null || batteryStatus <= 0 ? null : batteryStatus;
            batteryInfo = TuplesKt.to(batteryLevel, informationStatus);
        } catch (Exception e) {
            WaveLogger.INSTANCE.error(LogCategory.Unknown, "Unknown error happened", e);
        }

        LogEvent finishEvent = logger.trace("Battery info fetch was finished");
        CollectionsKt.addAll(finishEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        CollectionsKt.addAll(finishEvent.tags, Arrays.copyOf(featureTags, 0));
        Map finishValues = MapsKt.plus(MapsKt.emptyMap(),
                MapsKt.mapOf(TuplesKt.to("StartTime", Long.valueOf(startTimeMS)),
                        ElapsedTime.entry(startTimeMS, "TimeElapsedMS")));
        finishEvent.values.putAll(finishValues);
        finishEvent.send();
        return batteryInfo;
    }

    /**
     * Returns whether the Bluetooth adapter is on, or null when a permission condition fails, the
     * service or adapter is missing, or an exception is caught.
     */
    public final Boolean isBluetoothAvailable() {
        FeatureTag[] featureTags = new FeatureTag[0];
        EventLogger logger = ReporterHolder.logger;
        if (logger == null) {
            Boolean isBluetoothEnable = null;
            try {
                // All four checks must pass: BLUETOOTH_CONNECT and BLUETOOTH must each be
                // requested by the application and granted. If any one is false, the service is
                // never touched and the result stays null.
                if (PermissionChecker.isPermissionRequested(context, "android.permission.BLUETOOTH_CONNECT")
                        && PermissionChecker.hasPermission(context, "android.permission.BLUETOOTH_CONNECT")
                        && PermissionChecker.isPermissionRequested(context, "android.permission.BLUETOOTH")
                        && PermissionChecker.hasPermission(context, "android.permission.BLUETOOTH")) {
                    Object systemService = context.getSystemService(Context.BLUETOOTH_SERVICE);
                    Object bluetoothManager = systemService instanceof BluetoothManager ? (BluetoothManager) systemService : null;
                    BluetoothManager localBluetoothManager = (BluetoothManager) bluetoothManager;
                    if (localBluetoothManager != null) {
                        BluetoothAdapter bluetoothAdapter = localBluetoothManager.getAdapter();
                        if (bluetoothAdapter != null) {
                            // Only STATE_ON counts as true; states such as turning on or turning
                            // off produce false.
                            isBluetoothEnable = bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON;
                        }
                    }
                }
            } catch (Exception e) {
                WaveLogger.INSTANCE.error(LogCategory.Unknown, "Unknown error happened", e);
            }
            // The null return value is separate from false: false means the adapter was read and
            // is not on, while null means no reading was made.
            return isBluetoothEnable;
        }
        long startTimeMS = System.currentTimeMillis();
        LogEvent startEvent = logger.trace("Bluetooth availability fetch was started");
        CollectionsKt.addAll(startEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        Map startValues = StartEventValues.create(startEvent.tags, Arrays.copyOf(featureTags, 0), startTimeMS, "StartTime");
        startEvent.values.putAll(startValues);
        startEvent.send();

        Boolean isBluetoothEnable = null;
        try {
            if (PermissionChecker.isPermissionRequested(context, "android.permission.BLUETOOTH_CONNECT")
                    && PermissionChecker.hasPermission(context, "android.permission.BLUETOOTH_CONNECT")
                    && PermissionChecker.isPermissionRequested(context, "android.permission.BLUETOOTH")
                    && PermissionChecker.hasPermission(context, "android.permission.BLUETOOTH")) {
                Object systemService = context.getSystemService(Context.BLUETOOTH_SERVICE);
                Object bluetoothManager = systemService instanceof BluetoothManager ? (BluetoothManager) systemService : null;
                BluetoothManager localBluetoothManager = (BluetoothManager) bluetoothManager;
                if (localBluetoothManager != null) {
                    BluetoothAdapter bluetoothAdapter = localBluetoothManager.getAdapter();
                    if (bluetoothAdapter != null) {
                        isBluetoothEnable = bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON;
                    }
                }
            }
        } catch (Exception e) {
            WaveLogger.INSTANCE.error(LogCategory.Unknown, "Unknown error happened", e);
        }
        LogEvent finishEvent = logger.trace("Bluetooth availability fetch was finished");
        CollectionsKt.addAll(finishEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        CollectionsKt.addAll(finishEvent.tags, Arrays.copyOf(featureTags, 0));
        Map finishValues = MapsKt.plus(MapsKt.emptyMap(),
                MapsKt.mapOf(TuplesKt.to("StartTime", Long.valueOf(startTimeMS)),
                        ElapsedTime.entry(startTimeMS, "TimeElapsedMS")));
        finishEvent.values.putAll(finishValues);
        finishEvent.send();
        return isBluetoothEnable;
    }

    /**
     * Returns PowerManager.isPowerSaveMode as a Boolean, or null when the power service is missing
     * or an exception is caught.
     */
    public final Boolean isPowerSaveMode() {
        FeatureTag[] featureTags = new FeatureTag[0];
        EventLogger logger = ReporterHolder.logger;
        if (logger == null) {
            Boolean isPowerModeEnabled = null;
            try {
                Object systemService = context.getSystemService(Context.POWER_SERVICE);
                Object powerManager = systemService instanceof PowerManager ? (PowerManager) systemService : null;
                PowerManager localPowerManager = (PowerManager) powerManager;
                if (localPowerManager != null) {
                    // The primitive result is boxed into the Boolean, so a successful read is
                    // always true or false and never null.
                    isPowerModeEnabled = localPowerManager.isPowerSaveMode();
                }
            } catch (Exception e) {
                WaveLogger.INSTANCE.error(LogCategory.Unknown, "Unknown error happened", e);
            }
            return isPowerModeEnabled;
        }
        long startTimeMS = System.currentTimeMillis();
        LogEvent startEvent = logger.trace("PowerSaveMode state fetch was started");
        CollectionsKt.addAll(startEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        Map startValues = StartEventValues.create(startEvent.tags, Arrays.copyOf(featureTags, 0), startTimeMS, "StartTime");
        startEvent.values.putAll(startValues);
        startEvent.send();

        Boolean isPowerModeEnabled = null;
        try {
            Object systemService = context.getSystemService(Context.POWER_SERVICE);
            Object powerManager = systemService instanceof PowerManager ? (PowerManager) systemService : null;
            PowerManager localPowerManager = (PowerManager) powerManager;
            if (localPowerManager != null) {
                isPowerModeEnabled = localPowerManager.isPowerSaveMode();
            }
        } catch (Exception e) {
            WaveLogger.INSTANCE.error(LogCategory.Unknown, "Unknown error happened", e);
        }

        LogEvent finishEvent = logger.trace("PowerSaveMode state fetch was finished");
        CollectionsKt.addAll(finishEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        CollectionsKt.addAll(finishEvent.tags, Arrays.copyOf(featureTags, 0));
        Map finishValues = MapsKt.plus(MapsKt.emptyMap(),
                MapsKt.mapOf(TuplesKt.to("StartTime", Long.valueOf(startTimeMS)),
                        ElapsedTime.entry(startTimeMS, "TimeElapsedMS")));
        finishEvent.values.putAll(finishValues);
        finishEvent.send();
        return isPowerModeEnabled;
    }

    /**
     * Returns the number of devices bonded to the local adapter, or null when the permission
     * checks fail, the manager, adapter or bonded set is missing, or an exception is caught.
     */
    public final Integer getNearbyBluetoothDeviceCount() {
        FeatureTag[] featureTags = new FeatureTag[0];
        EventLogger logger = ReporterHolder.logger;
        if (logger == null) {
            Integer sizeOfEnabledBluetooth = null;
            try {
                // Uses the same four permission conditions as isBluetoothAvailable, so both
                // methods give null under the same permission setup.
                if (PermissionChecker.isPermissionRequested(context, "android.permission.BLUETOOTH_CONNECT")
                        && PermissionChecker.hasPermission(context, "android.permission.BLUETOOTH_CONNECT")
                        && PermissionChecker.isPermissionRequested(context, "android.permission.BLUETOOTH")
                        && PermissionChecker.hasPermission(context, "android.permission.BLUETOOTH")) {
                    Object systemService = context.getSystemService(Context.BLUETOOTH_SERVICE);
                    Object bluetoothManager = systemService instanceof BluetoothManager ? (BluetoothManager) systemService : null;
                    BluetoothManager localBluetoothManager = (BluetoothManager) bluetoothManager;
                    if (localBluetoothManager != null) {
                        BluetoothAdapter bluetoothAdapter = localBluetoothManager.getAdapter();
                        if (bluetoothAdapter != null) {
                            // getBondedDevices lists devices paired with this adapter, so the
                            // count reflects pairings and not a scan of devices currently in
                            // range.
                            Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
                            if (bondedDevices != null) {
                                // An empty set gives 0, which differs from the null returned when
                                // the set itself is missing.
                                sizeOfEnabledBluetooth = bondedDevices.size();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                WaveLogger.INSTANCE.error(LogCategory.Unknown, "Unknown error happened", e);
            }
            return sizeOfEnabledBluetooth;
        }
        long startTimeMS = System.currentTimeMillis();
        LogEvent startEvent = logger.trace("Nearby bluetooth devices was started");
        CollectionsKt.addAll(startEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        Map startValues = StartEventValues.create(startEvent.tags, Arrays.copyOf(featureTags, 0), startTimeMS, "StartTime");
        startEvent.values.putAll(startValues);
        startEvent.send();

        Integer sizeOfEnabledBluetooth = null;
        try {
            if (PermissionChecker.isPermissionRequested(context, "android.permission.BLUETOOTH_CONNECT")
                    && PermissionChecker.hasPermission(context, "android.permission.BLUETOOTH_CONNECT")
                    && PermissionChecker.isPermissionRequested(context, "android.permission.BLUETOOTH")
                    && PermissionChecker.hasPermission(context, "android.permission.BLUETOOTH")) {
                Object systemService = context.getSystemService(Context.BLUETOOTH_SERVICE);
                Object bluetoothManager = systemService instanceof BluetoothManager ? (BluetoothManager) systemService : null;
                BluetoothManager localBluetoothManager = (BluetoothManager) bluetoothManager;
                if (localBluetoothManager != null) {
                    BluetoothAdapter bluetoothAdapter = localBluetoothManager.getAdapter();
                    if (bluetoothAdapter != null) {
                        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
                        if (bondedDevices != null) {
                            sizeOfEnabledBluetooth = bondedDevices.size();
                        }
                    }
                }
            }
        } catch (Exception e) {
            WaveLogger.INSTANCE.error(LogCategory.Unknown, "Unknown error happened", e);
        }
        // Finish values hold timing only, not the count, so the count is seen only in the return
        // value.
        LogEvent finishEvent = logger.trace("Nearby bluetooth devices was finished");
        CollectionsKt.addAll(finishEvent.tags, new FeatureTag[]{LogTags.DEFAULT});
        CollectionsKt.addAll(finishEvent.tags, Arrays.copyOf(featureTags, 0));
        Map finishValues = MapsKt.plus(MapsKt.emptyMap(),
                MapsKt.mapOf(TuplesKt.to("StartTime", Long.valueOf(startTimeMS)),
                        ElapsedTime.entry(startTimeMS, "TimeElapsedMS")));
        finishEvent.values.putAll(finishValues);
        finishEvent.send();
        return sizeOfEnabledBluetooth;
    }
}
