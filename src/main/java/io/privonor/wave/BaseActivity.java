/*
 * Gives Android activities a fixed lifecycle skeleton: each lifecycle callback is final and
 * forwards to an overridable hook only when a lazily computed flag is true. onCreate finishes the
 * activity at once if the flag is false. Otherwise it sets a window flag, requests an orientation
 * derived from the current display rotation, enables edge-to-edge drawing and runs the subclass's
 * initialize. The activity is finished if initialize returns false or anything in that setup
 * throws.
 */
package io.privonor.wave;

import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.view.Display;

import androidx.activity.ComponentActivity;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class BaseActivity extends ComponentActivity {
  private final Lazy enabled;

  public BaseActivity() {
    ServiceLocator serviceLocator = ServiceLocator.instance;
    // The flag is computed on the first getValue and then cached, so every later callback sees the
    // value read in onCreate.
    this.enabled = LazyKt.lazy(BooleanProvider.instance);
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A disabled activity is finished before any window setup or initialize runs.
    if (!((Boolean)this.enabled.getValue()).booleanValue()) {
      finish();
      return;
    }

    try {
      getWindow().addFlags(128);
      applyOrientation();

      EdgeToEdge.enableEdgeToEdge(getWindow());

      boolean res = initialize();

      if (!res) {
        finish();
      }
    } catch (Exception e) {
      // Catching here keeps a failing setup or initialize from crashing the app; the error is
      // logged and the activity is closed instead.
      WaveLogger.instance.error(LogCategory.Show, "Base Activity creation failed", e);
      finish();
    }

  }

  @Override
  protected final void onStart() {
    super.onStart();
    if (((Boolean)this.enabled.getValue()).booleanValue())
      onStarted();
  }

  @Override
  protected final void onResume() {
    super.onResume();
    if (((Boolean)this.enabled.getValue()).booleanValue())
      onResumed();
  }

  @Override
  protected final void onPause() {
    super.onPause();
    if (((Boolean)this.enabled.getValue()).booleanValue())
      onPaused();
  }

  @Override
  protected final void onStop() {
    super.onStop();
    if (((Boolean)this.enabled.getValue()).booleanValue())
      onStopped();
  }

  @Override
  protected final void onDestroy() {
    // onCleanup also runs after initialize returned false or threw, as long as the flag is true,
    // so subclasses must cope with a partly set-up state. It runs before super.onDestroy.
    if (((Boolean)this.enabled.getValue()).booleanValue())
      onCleanup();
    super.onDestroy();
  }

  private void applyOrientation() {

    var deviceInfoProvider = ServiceLocator.deviceInfoProvider.getValue();
    var size = deviceInfoProvider.getScreenSize();

    Integer defaultOrientation = null;
    Display display = null;
    try {
      Object service = getSystemService("display");
      // A failure to obtain the display is only logged; display stays null and the configuration
      // fallback below decides the orientation.
      DisplayManager displayManager = (service instanceof DisplayManager) ? (DisplayManager)service : null;

      if (displayManager != null) {
        display = displayManager.getDisplay(0);
      }

    } catch (Exception e) {
      WaveLogger.instance.error(LogCategory.Unknown, "Unknown error happened", e);
    }

    Integer rotation = (display != null) ? Integer.valueOf(display.getRotation()) : null;

    // Map the current display rotation to a requested screen orientation
    if (rotation != null && rotation.intValue() == 0) {
      // Each rotation picks one of two values by the screen's aspect. For example, rotation 3 on a
      // screen that is not portrait requests 8, while on a portrait screen it requests 1.
      defaultOrientation = size.isPortrait ? Integer.valueOf(1) : Integer.valueOf(0);
    } else if ((rotation != null && rotation.intValue() == 2)) {
      defaultOrientation = size.isPortrait ? Integer.valueOf(9) : Integer.valueOf(8);
    } else if ((rotation != null && rotation.intValue() == 3)) {
      defaultOrientation = size.isPortrait ? Integer.valueOf(1) : Integer.valueOf(8);
    } else if (rotation != null && rotation.intValue() == 1) {
      defaultOrientation = size.isPortrait ? Integer.valueOf(9) : Integer.valueOf(0);
    }

    // Reached when the rotation is null or outside 0 to 3: configuration orientation 2 maps to 6,
    // and any other value, 1 included, maps to 7.
    if (defaultOrientation == null) {
      int orientation = getResources().getConfiguration().orientation;
      defaultOrientation = (orientation != 1) ? ((orientation == 2) ? Integer.valueOf(6) : Integer.valueOf(7)) : Integer.valueOf(7);
    }

    setRequestedOrientation(defaultOrientation.intValue());
  }

  /**
   * Runs once in onCreate after window setup; returning false finishes the activity.
   */
  protected abstract boolean initialize();

  protected void onStarted() {}

  protected void onResumed() {}

  protected void onPaused() {}

  protected void onStopped() {}

  protected void onCleanup() {}
}
