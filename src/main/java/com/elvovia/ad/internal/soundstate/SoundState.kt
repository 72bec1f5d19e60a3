package com.elvovia.ad.internal.soundstate

enum class SoundState(val enabled: Boolean) {
    UNSPECIFIED(false),
    ENABLED(true),
    DISABLED(false),
    FORCE_DISABLED(false)
}

/** What the app asked for while in the foreground and in the background. */
class ApplicationSoundState(val foreground: SoundState, val background: SoundState)
