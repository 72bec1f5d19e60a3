package io.privonor.wave

/** Hands on to [listener] only the events of [type]. */
class EventTypeListener(
    private val type: AdEventType,
    private val listener: (AdEvent2) -> Unit,
) : (AdEvent2) -> Unit {
    override fun invoke(event: AdEvent2) {
        if (event.type == type) listener(event)
    }
}
