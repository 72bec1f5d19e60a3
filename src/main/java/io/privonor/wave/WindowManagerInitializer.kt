package io.privonor.wave

import android.view.WindowManager

/** The window service of DeviceInfoProvider's context, or null where there is none. */
class WindowManagerInitializer(private val provider: DeviceInfoProvider) : () -> WindowManager? {
    override fun invoke(): WindowManager? = provider.context.getSystemService("window") as? WindowManager
}
