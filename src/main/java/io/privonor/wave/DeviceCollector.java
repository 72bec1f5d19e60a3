/*
 * Maps each device category to a shared feature object and holds what the collector works with: a
 * data source, an executor, a consent gate scoped to the DEVICE event type, and a lazily built
 * value. The constructor passes the same gate and DEVICE scope to the base class and also keeps
 * them in its own fields. The lazy value is not built during construction.
 */
package io.privonor.wave;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;

public final class DeviceCollector extends BaseCollector {
    public final DeviceDataSource dataSource;
    /** The executor the collection results are gathered on. */
    public final ScheduledExecutor settings;
    /**
     * Built by DeviceModelsInitializer.instance on the first getValue call, not when the collector
     * is constructed.
     */
    public final Lazy lazyValue;
    /** The gate and the event type it is asked about before any feature is read. */
    public final ConsentGate consentChecker;
    /**
     * Always EventType.DEVICE, the same scope handed to the base constructor.
     */
    public final EventType consentScope;

    /**
     * Returns the one shared instance for the given category, so repeated calls for the same
     * category return the same object. A category with no case here reaches the default and throws
     * NoWhenBranchMatchedException. A null category throws NullPointerException from the enum
     * switch.
     */
    public static final BaseDeviceFeature modelFor(DeviceCategory category, DeviceCollector collector) {
        switch (category) {
            case DEVELOPER:
                return DeveloperRole.INSTANCE;
            case NETWORK:
                return NetworkFeature.instance;
            case BATTERY:
                return BatteryType.instance;
            case SYSTEM:
                return SystemSource.INSTANCE;
            case SECURITY:
                return SecurityModel.INSTANCE;
            case HARDWARE:
                return HardwareCategory.INSTANCE;
            case PROCESS:
                return ProcessModel.INSTANCE;
            case CLOCK:
                return ClockMode.INSTANCE;
            case TELEPHONY:
                return TelephonyFeature.instance;
            case WIFI:
                return WifiType.INSTANCE;
            case STORAGE:
                return Storage.INSTANCE;
            case INPUT:
                return InputState.INSTANCE;
            case LOCATION:
                return LocationObject.INSTANCE;
            case NFC:
                return Nfc.instance;
            case NOTIFICATION:
                return NotificationEventType.INSTANCE;
            case AUDIO:
                return AudioType.instance;
            case DISPLAY:
                return DisplayState.INSTANCE;
            case SETTINGS:
                return SettingsType.INSTANCE;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public DeviceCollector(DeviceDataSource dataSource, ConsentGate consentGate, ScheduledExecutor executor) {
        super(consentGate, EventType.DEVICE);
        this.dataSource = dataSource;
        this.settings = executor;
        this.consentChecker = consentGate;
        this.consentScope = EventType.DEVICE;
        lazyValue = LazyKt.lazy(DeviceModelsInitializer.instance);
    }
}
