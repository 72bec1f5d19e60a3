package io.adn.sdk.internal.data.repository

import android.os.Build

/** Thermal level reported in diagnostics. */
internal enum class ThermalState(val value: Int) {
    NONE(-1),
    LOWEST(0),
    NORMAL(1),
    HIGH(2),
    HIGHEST(3),
}

/** PowerManager.getCurrentThermalStatus exists from Android 10. */
internal fun isPowerManagerApiAvailable(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
