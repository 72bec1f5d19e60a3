package io.privonor.wave;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;

/**
 * Collects device data for EventType.DEVICE, gated by the consent gate passed to the base class.
 */
public final class DeviceCollector extends BaseCollector {
    public final DeviceDataSource dataSource;
    public final ScheduledExecutor executor;
    public final Lazy lazyValue;

    /**
     * Maps each category to its shared singleton model, so callers can compare results by
     * identity. The collector argument is never read here.
     */
    public static final BaseModel2 modelFor(DeviceCategory category, DeviceCollector collector) {
        switch (category) {
            case DEVELOPER:
                return DeveloperModel.instance;
            case NETWORK:
                return Network2.instance;
            case BATTERY:
                return BatteryModel.instance;
            case SYSTEM:
                return SystemSource.instance;
            case SECURITY:
                return SecurityModel.instance;
            case HARDWARE:
                return HardwareCategory.instance;
            case PROCESS:
                return ProcessModel.instance;
            case CLOCK:
                return ClockMode.instance;
            case TELEPHONY:
                return TelephonyFeature.instance;
            case WIFI:
                return WifiType.instance;
            case STORAGE:
                return Storage.instance;
            case INPUT:
                return InputState.instance;
            case LOCATION:
                return LocationModel.instance;
            case NFC:
                return Nfc.instance;
            case NOTIFICATION:
                return NotificationEventType.instance;
            case AUDIO:
                return AudioModel.instance;
            case DISPLAY:
                return DisplayState.instance;
            case SETTINGS:
                return SettingsType.instance;
            // Reached only if a new category constant is added without a branch here; it fails
            // loudly rather than returning null.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public DeviceCollector(DeviceDataSource dataSource, ConsentGate consentGate, ScheduledExecutor executor) {
        super(consentGate, EventType.DEVICE);
        this.dataSource = dataSource;
        this.executor = executor;
        // The initializer runs on first access of lazyValue, not during construction.
        lazyValue = LazyKt.lazy(DeviceModelsInitializer.instance);
    }
}
