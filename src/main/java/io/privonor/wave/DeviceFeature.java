package io.privonor.wave;

import java.util.List;

/**
 * One kind of device feature the bid token may carry; each is a singleton marker (the BaseDeviceFeature
 * objects), and ALL lists them in DeviceCategory order. An interface, so reading ALL is what
 * creates the markers, never the other way round.
 */
public interface DeviceFeature {
    List<DeviceFeature> ALL = List.of(
            DeveloperRole.INSTANCE, NetworkFeature.instance, BatteryType.instance, SystemSource.INSTANCE,
            SecurityModel.INSTANCE, HardwareCategory.INSTANCE, ProcessModel.INSTANCE, ClockMode.INSTANCE,
            TelephonyFeature.instance, WifiType.INSTANCE, Storage.INSTANCE, InputState.INSTANCE,
            LocationObject.INSTANCE, Nfc.instance, NotificationEventType.INSTANCE, AudioType.instance,
            DisplayState.INSTANCE, SettingsType.INSTANCE);
}
