package io.privonor.wave;

/** The device feature categories; {@link DeviceCollector#modelFor} gives each one's marker. */
public enum DeviceCategory {
    DEVELOPER, NETWORK, BATTERY, SYSTEM, SECURITY, HARDWARE, PROCESS, CLOCK, TELEPHONY, WIFI, STORAGE,
    INPUT, LOCATION, NFC, NOTIFICATION, AUDIO, DISPLAY, SETTINGS
}
