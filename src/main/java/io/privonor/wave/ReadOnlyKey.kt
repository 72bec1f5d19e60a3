package io.privonor.wave

/**
 * VAST tracking event names, as written in the `event` attribute of a Tracking element.
 */
@Suppress("EnumEntryName")
enum class ReadOnlyKey {
    creativeView, start, firstQuartile, midpoint, thirdQuartile, complete, mute, unmute, pause,
    rewind, resume, fullscreen, exitFullscreen, expand, collapse, acceptInvitation,
    acceptInvitationLinear, closeLinear, close, skip, progress, loaded, otherAdInteraction;

    companion object {
        @JvmField
        val all: List<ReadOnlyKey> = values().toList()
    }
}

/** Adds [value] to the set kept under [key], creating the set on first use. */
@Suppress("UNCHECKED_CAST")
fun MutableMap<Any?, Any?>.addAllToSet(key: Any?, value: Any) {
    (getOrPut(key) { LinkedHashSet<Any>() } as MutableSet<Any>).add(value)
}
