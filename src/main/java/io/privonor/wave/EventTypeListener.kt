package io.privonor.wave

/** Hands on to [listener] only the events of [type]. */
class EventTypeListener(
    private val type: AdEventType,
    private val listener: (ShownAdEvent) -> Unit,
) : (ShownAdEvent) -> Unit {
    override fun invoke(event: ShownAdEvent) {
        if (event.type == type) listener(event)
    }
}
