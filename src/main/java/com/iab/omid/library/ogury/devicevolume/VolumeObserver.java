/*
 * Reports the device's music-stream volume to a listener whenever it changes. Any change under the
 * system settings URI triggers onChange. The volume is then read on one background thread and
 * scaled by the calculator. It is compared with the last value so unchanged readings are dropped,
 * and only real changes reach the listener through the handler. register starts observing and also
 * delivers an initial reading.
 */
package com.iab.omid.library.ogury.devicevolume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class VolumeObserver extends ContentObserver {
  private final VolumeCalculator volumeCalculator;
  private final VolumeListener listener;
  private final Handler handler;
  private final Context context;
  private final AudioManager audioManager;
  /**
   * Starts at -1, so the first reading after register is reported unless the calculator itself
   * returns -1.
   */
  private final AtomicReference lastVolume = new AtomicReference(-1f);
  /**
   * Set by onChange and cleared by the worker, so a burst of settings changes collapses into one
   * pending read.
   */
  private final AtomicBoolean updatePending = new AtomicBoolean(false);
  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  private float currentVolume() {
    final int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

    return volumeCalculator.calculate(volume, maxVolume);
  }

  private void updateVolume() {
    executor.submit(new Runnable() {
      @Override
      public void run() {
        final float volume = currentVolume();
        // Changes that arrive while this task waits in the queue are merged into it; once the flag
        // is cleared, the next change schedules a new read.
        updatePending.set(false);
        if (((Float) lastVolume.getAndSet(volume)).floatValue() != volume) {
          handler.post(new Runnable() {
            @Override
            public void run() {
              listener.onVolumeChanged(volume);
            }
          });
        }
      }
    });
  }

  public void register() {
    updateVolume();
    context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
  }

  public void unregister() {
    context.getContentResolver().unregisterContentObserver(this);
  }

  public VolumeObserver(Handler handler, Context context, VolumeCalculator volumeCalculator,
                        VolumeListener listener) {
    super(handler);

    this.handler = handler;
    this.context = context;
    this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    this.volumeCalculator = volumeCalculator;
    this.listener = listener;
  }

  @Override
  public void onChange(boolean selfChange) {
    if (updatePending.getAndSet(true)) {
      // An update is already in progress, we can drop this request.
      return;
    }

    updateVolume();
  }
}
