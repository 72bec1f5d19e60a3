/*
 * Immutable bundle of four sound-state sources, which isSoundEnabled resolves into one answer. A
 * FORCE_DISABLED from any source wins outright; otherwise the first value that is not UNSPECIFIED,
 * in a fixed priority order, decides, and that state's enabled flag is returned.
 */
package com.elvovia.ad.internal.soundstate

internal class SoundStateSnapshot(
    val sourceSoundState: SoundState,
    val mediaSpecifiedState: SoundState,
    val publisherSpecifiedState: SoundState,
    val applicationSoundState: ApplicationSoundState
) {
    fun isSoundEnabled() : Boolean {
        // Collapses the application's foreground and background states first by the same rule:
        // FORCE_DISABLED in either wins, else foreground if specified, else background, else
        // UNSPECIFIED.
        val maybeAppSpecifiedState =
            applicationSoundState.let {
                when {
                    listOf(it.foreground, it.background).any { soundState ->
                            soundState == SoundState.FORCE_DISABLED
                    } -> SoundState.FORCE_DISABLED
                    else -> listOf(it.foreground, it.background).firstOrNull { soundState ->
                        soundState != SoundState.UNSPECIFIED
                    } ?: SoundState.UNSPECIFIED
                }
            }
        // Priority order is source, media, publisher, then application. Example: source
        // UNSPECIFIED, media DISABLED, publisher ENABLED resolves to DISABLED; a FORCE_DISABLED
        // application state would override all of them.
        return listOf(
            sourceSoundState,
            mediaSpecifiedState,
            publisherSpecifiedState,
            maybeAppSpecifiedState
        ).let {
            when {
                it.any { state -> state == SoundState.FORCE_DISABLED } -> SoundState.FORCE_DISABLED
                else ->
                    it.firstOrNull { state -> state != SoundState.UNSPECIFIED }
                        ?: SoundState.UNSPECIFIED
            }
        }.enabled
    }
}
