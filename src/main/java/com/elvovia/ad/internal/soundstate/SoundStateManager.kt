/*
 * Holds the current sound-state snapshot behind a lock and notifies registered AppState listeners
 * when the media-specified state changes. Each change builds a new immutable snapshot that copies
 * the other three fields, so a reader of getSoundState gets one consistent object rather than a
 * half-updated one. Listeners are copied under the lock and called outside it, so a listener can
 * call back into the manager without deadlocking. registerListenerAndGetSoundState adds the
 * listener and reads the snapshot in one locked step.
 */
package com.elvovia.ad.internal.soundstate

import com.elvovia.ad.internal.AppState

internal class SoundStateManager(applicationSoundState: ApplicationSoundState) {
    private val lock = Any()

    private var soundState =
        SoundStateSnapshot(
            sourceSoundState = SoundState.UNSPECIFIED,
            mediaSpecifiedState = SoundState.UNSPECIFIED,
            publisherSpecifiedState = SoundState.UNSPECIFIED,
            applicationSoundState = applicationSoundState
        )

    private val listeners = ArrayList<AppState>()

    fun setMediaSoundEnabled(enabled: Boolean) {
        var snapshot: SoundStateSnapshot
        var listenersCopy: ArrayList<AppState>
        synchronized(lock) {
            soundState =
                SoundStateSnapshot(
                    sourceSoundState = soundState.sourceSoundState,
                    mediaSpecifiedState = when (enabled) {
                        true -> SoundState.ENABLED
                        false -> SoundState.DISABLED
                    },
                    publisherSpecifiedState = soundState.publisherSpecifiedState,
                    applicationSoundState = soundState.applicationSoundState
                )
            snapshot = soundState
            // The copy lets registration run during notification; a listener registered after this
            // copy misses this change but already got the new snapshot from
            // registerListenerAndGetSoundState.
            listenersCopy = ArrayList(listeners)
        }
        for (listener in listenersCopy) {
            listener.onSoundStateChanged(snapshot)
        }

    }

    fun getSoundState() : SoundStateSnapshot {
        return synchronized(lock) {
            soundState
        }
    }

    fun registerListenerAndGetSoundState(listener: AppState) : SoundStateSnapshot {
        return synchronized(lock) {
            listeners.add(listener)
            soundState
        }
    }


}
