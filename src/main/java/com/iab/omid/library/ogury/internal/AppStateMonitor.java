/*
 * Base for tracking whether the app is in the foreground, driven by activity lifecycle callbacks.
 * An activity start marks the app as foreground. An activity stop re-checks the state through
 * process importance or the hasWindowFocus hook. setForeground passes only real changes to
 * onForegroundChanged and the listener, and only between start and stop. register has to receive
 * the Application for callbacks to arrive.
 */
package com.iab.omid.library.ogury.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public abstract class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
  protected boolean registered;
  protected boolean foreground;
  private StateListener listener;

  public interface StateListener {
    void onStateChanged(boolean isAppForegrounded);
  }

  ActivityManager.RunningAppProcessInfo getProcessInfo() {
    ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
    ActivityManager.getMyMemoryState(processInfo);
    return processInfo;
  }

  public void register(Context context) {
    // Any other kind of context is ignored, and no callbacks are registered.
    if (context instanceof Application) {
      ((Application) context).registerActivityLifecycleCallbacks(this);
    }
  }

  protected void setForeground(boolean isForeground) {
    if (foreground != isForeground) {
      // Before start or after stop, the new value is still stored but nobody is told.
      if (registered) {
        onForegroundChanged(isForeground);

        // Read into a local once, so a stop that clears the field between the check and the call
        // cannot lead to a call on null.
        StateListener listenClone = listener;
        if (listenClone != null) {
          listenClone.onStateChanged(isForeground);
        }
      }

      foreground = isForeground;
    }
  }

  public void setListener(StateListener listener) {
    this.listener = listener;
  }

  protected void onForegroundChanged(boolean isForeground) {

  }

  protected boolean hasWindowFocus() {
    return false;
  }

  protected boolean isInForeground() {
    return getProcessInfo().importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || this.hasWindowFocus();
  }

  public void refresh() {
    setForeground(isInForeground());
  }

  public void start() {
    registered = true;
    // The subclass hook learns the initial state here, but the listener does not.
    foreground = isInForeground();
    onForegroundChanged(foreground);
  }

  public void stop() {
    registered = false;
    listener = null;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityResumed(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
    setForeground(true);
  }

  @Override
  public void onActivityStopped(Activity activity) {
    setForeground(isInForeground());
  }
}
