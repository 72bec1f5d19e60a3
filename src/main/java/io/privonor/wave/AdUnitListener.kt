package io.privonor.wave

/** Hands on to [listener] only the events of [type], for a listener kept per ad unit. */
class AdUnitListener(
    private val type: AdEventType,
    private val listener: (ShownAdEvent) -> Unit,
) : (ShownAdEvent) -> Unit {
    override fun invoke(event: ShownAdEvent) {
        if (event.type == type) listener(event)
    }
}
