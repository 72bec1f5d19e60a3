package io.privonor.wave;

import android.view.View;
import android.view.Window;

/**
 * API 29: as API 28, and the system draws no contrast scrim of its own behind the bars.
 */
public class Api29EdgeToEdgeImpl extends Api28EdgeToEdgeImpl {
    @Override
    public void setUp(Dimensions statusBarStyle, Dimensions navigationBarStyle, Window window, View view, boolean statusBarLightMode, boolean navigationBarLightMode) {
        super.setUp(statusBarStyle, navigationBarStyle, window, view, statusBarLightMode, navigationBarLightMode);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
