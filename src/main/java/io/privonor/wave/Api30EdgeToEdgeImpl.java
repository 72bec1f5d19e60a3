package io.privonor.wave;

import android.view.Window;
import android.view.WindowManager;

/**
 * API 30 and above: as API 29, with content drawn into the display cutout on every edge.
 */
public class Api30EdgeToEdgeImpl extends Api29EdgeToEdgeImpl {
    @Override
    public void adjustLayout(Window window) {
        window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
