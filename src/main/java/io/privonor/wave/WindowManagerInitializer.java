package io.privonor.wave;

import android.view.WindowManager;

import kotlin.jvm.functions.Function0;

/** Looks up the window service of the provider's context on first use. */
public final class WindowManagerInitializer implements Function0<WindowManager> {
    public final DeviceInfoProvider provider;

    public WindowManagerInitializer(DeviceInfoProvider provider) {
        this.provider = provider;
    }

    @Override
    public WindowManager invoke() {
        return (WindowManager) provider.context.getSystemService("window");
    }
}
