/*
 * Coordinates viewability tracking while ad sessions are active. AdSessionRegistry calls start and
 * stop. start wires WindowFocusMonitor to this listener and starts it, along with the TreeWalker
 * and the volume observer; stop reverses these. Foreground changes start or pause the TreeWalker,
 * and volume changes are stored and pushed to each active session. initialize must run before
 * start or stop, since only initialize creates the volume observer.
 */
package com.iab.omid.library.ogury.internal;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.ogury.adsession.AdSession;
import com.iab.omid.library.ogury.devicevolume.VolumeCalculator;
import com.iab.omid.library.ogury.devicevolume.VolumeCalculatorFactory;
import com.iab.omid.library.ogury.devicevolume.VolumeListener;
import com.iab.omid.library.ogury.devicevolume.VolumeObserver;
import com.iab.omid.library.ogury.devicevolume.VolumeObserverFactory;
import com.iab.omid.library.ogury.walking.TreeWalker;

import java.util.Collection;

public class ViewabilityManager implements AppStateMonitor.StateListener, VolumeListener {
  private static ViewabilityManager INSTANCE;
  private VolumeObserver volumeObserver;
  private float volume = 0.0f;
  private final VolumeObserverFactory volumeObserverFactory;
  private final VolumeCalculatorFactory volumeCalculatorFactory;
  private AdSessionRegistry sessionRegistry;

  private AdSessionRegistry getSessionRegistry() {
    if (sessionRegistry == null) {
      sessionRegistry = AdSessionRegistry.getInstance();
    }
    return sessionRegistry;
  }

  public void initialize(Context context) {
    final VolumeCalculator calculator = volumeCalculatorFactory.createCalculator();
    // new Handler() binds to the calling thread's Looper, so volume callbacks run on that thread,
    // and that thread needs a Looper.
    volumeObserver = volumeObserverFactory.create(new Handler(), context, calculator, this);
  }

  @Override
  public void onStateChanged(boolean appIsForeground) {
    if (appIsForeground) {
      TreeWalker.getInstance().start();
    } else {
      TreeWalker.getInstance().pause();
    }
  }

  @Override
  public void onVolumeChanged(float newVolume) {
    volume = newVolume;

    for(AdSession session: (Collection<AdSession>) getSessionRegistry().getActiveSessions()) {
      session.getStatePublisher().setVolume(volume);
    }
  }

  public ViewabilityManager(VolumeObserverFactory volumeObserverFactory,
                            VolumeCalculatorFactory volumeCalculatorFactory) {
    this.volumeObserverFactory = volumeObserverFactory;
    this.volumeCalculatorFactory = volumeCalculatorFactory;
  }

  /**
   * Created lazily, with default factories, on the first call.
   */
  public static ViewabilityManager getInstance() {
    if (INSTANCE == null) {
      VolumeCalculatorFactory volumeCalculatorFactory = new VolumeCalculatorFactory();
      VolumeObserverFactory volumeObserverFactory = new VolumeObserverFactory();
      INSTANCE = new ViewabilityManager(volumeObserverFactory, volumeCalculatorFactory);
    }

    return INSTANCE;
  }

  public float getVolume() {
    return volume;
  }

  /**
   * Asks WindowFocusMonitor to re-check the foreground state; a change reaches onStateChanged only
   * while that monitor is started.
   */
  public void refresh() {
    WindowFocusMonitor.getInstance().refresh();
  }

  public void start() {
    // Set again on each start because WindowFocusMonitor.stop clears the listener.
    WindowFocusMonitor.getInstance().setListener(this);
    WindowFocusMonitor.getInstance().start();
    TreeWalker.getInstance().start();
    volumeObserver.register();
  }

  public void stop() {
    TreeWalker.getInstance().stop();
    WindowFocusMonitor.getInstance().stop();
    volumeObserver.unregister();
  }

}
