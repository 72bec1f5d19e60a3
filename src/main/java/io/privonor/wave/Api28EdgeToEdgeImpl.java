package io.privonor.wave;

import android.view.Window;
import android.view.WindowManager;

/**
 * API 28: content also draws into the display cutout on the short edges.
 */
public class Api28EdgeToEdgeImpl extends Api26EdgeToEdgeImpl {
    @Override
    public void adjustLayout(Window window) {
        window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
