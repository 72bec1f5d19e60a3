/*
 * Tracks whether the screen is off or the device is locked, and marks every registered ad session
 * inactive when either holds. register keeps a weak context and listens for screen on and off
 * broadcasts, while checkKeyguard polls the lock state. Both paths call notifyStateChanged before
 * storing the new value, because it compares against the stored fields.
 */
package com.iab.omid.library.ogury.internal;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.iab.omid.library.ogury.adsession.AdSession;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScreenStateMonitor {
  private static ScreenStateMonitor INSTANCE = new ScreenStateMonitor();
  /**
   * Weak, so once the context is collected checkKeyguard does nothing.
   */
  private WeakReference contextRef;
  private boolean screenOff = false;
  private boolean deviceLocked = false;
  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  public void checkKeyguard() {
     Context context = contextRef != null ? (Context) contextRef.get() : null;
     if (context == null) {
       return;
     }
     KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
     if (keyguard == null) {
       return;
     }

     boolean locked = keyguard.isDeviceLocked();
     notifyStateChanged(screenOff, locked);
     deviceLocked = locked;
  }

  public void notifyStateChanged(boolean screenOff, boolean deviceLocked) {
    boolean prevInactive = this.deviceLocked || this.screenOff;
    boolean currInactive = screenOff || deviceLocked;

    // Only a change in the combined state is sent. Example: the screen turning off while unlocked
    // sends inactive true. A later lock adds nothing, and sessions stay inactive until both flags
    // clear.
    if (prevInactive != currInactive) {

      // All sessions receive the change, not just the active ones.
      for (AdSession adSession : (Collection<AdSession>) AdSessionRegistry.getInstance().getAllSessions()) {
        adSession.getStatePublisher().setInactive(currInactive) ;
      }
    }
  }

  public void register(final Context context) {
    // A null context leaves nothing registered, and checkKeyguard then does nothing.
    if (context == null) return;

    contextRef = new WeakReference<Context>(context);

    final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
    filter.addAction(Intent.ACTION_SCREEN_ON);

    final BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context ignored, Intent intent) {
        boolean isScreenOff;
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
          isScreenOff = true;
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
          isScreenOff = false;
        } else {
          // Other actions are ignored, since the filter only asks for screen on and off.
          return;
        }

        notifyStateChanged(isScreenOff, deviceLocked);
        screenOff = isScreenOff;
      }
    };

    executor.submit(new Runnable() {
      @Override
      public void run() {
         context.registerReceiver(receiver, filter);
      }
    });
  }

  public static ScreenStateMonitor getInstance() {
    return INSTANCE;
  }
}
