package io.privonor.wave

/** Hands on to [listener] only the events of [type], for a listener kept per ad unit. */
class AdUnitListener(
    private val type: AdEventType,
    private val listener: (AdEvent2) -> Unit,
) : (AdEvent2) -> Unit {
    override fun invoke(event: AdEvent2) {
        if (event.type == type) listener(event)
    }
}
