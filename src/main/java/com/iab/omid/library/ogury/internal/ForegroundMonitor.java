/*
 * Foreground tracking that runs the process-importance query on a background thread. It then
 * applies the result on the main thread through setForeground, both at start and whenever an
 * activity stops.
 */
package com.iab.omid.library.ogury.internal;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ForegroundMonitor extends AppStateMonitor {
  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  private void checkForegroundAsync() {
    executor.submit(new Runnable() {
      @Override
      public void run() {
        final boolean isForeground = isInForeground();
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            setForeground(isForeground);

          }
        });
      }
    });
  }

  @Override
  public void start() {
    registered = true;
    // Assumed to be foreground until the async check completes; a background result then reports a
    // change to the listener.
    foreground = true;
    checkForegroundAsync();
  }

  @Override
  public void onActivityStopped(final Activity activity) {
    checkForegroundAsync();
  }
}
