package io.privonor.wave

internal class AnalyticsTracker {

    /**
     * Sets drop a listener that is added twice only when the same lambda instance is passed again.
     */
    val globalListeners = mutableSetOf<(AdEvent) -> Unit>()
    val showFailureListeners = mutableSetOf<(ClientRequest) -> Unit>()
    val extraListeners = mutableSetOf<(AdEvent) -> Unit>()
    val stateSetsByAdUnit = mutableMapOf<String, MutableSet<AdStates>>()
    val listenersByAdUnit = mutableMapOf<String, MutableSet<(AdEvent) -> Unit>>()
    val showFailureListenersByAdUnit = mutableMapOf<String, MutableSet<(ClientRequest) -> Unit>>()

    fun addListener(type: AdEventType, listener: (AdEvent) -> Unit) {
        globalListeners.add(EventTypeListener(type, listener))
    }

    fun addListenerForAdUnit(
        adUnitId: String,
        type: AdEventType,
        listener: (AdEvent) -> Unit,
    ) {
        val filterListener = AdUnitListener(type, listener)
        // Listeners are kept per ad unit id and only receive events whose placement id matches
        // that key.
        listenersByAdUnit.addAllToSet(adUnitId, filterListener)
    }

    fun dispatchShowFailure(adUnitId: String, request: ClientRequest) {
        WaveLogger.trace(LogCategory.AdState, "Triggering ad show failure",
            AdKeys.instance to adUnitId,
            *request.config?.asPairs() ?: emptyArray(),
            AdStateKeys.instance to request.settings.toString())
        // Per-unit listeners run before the global ones.
        showFailureListenersByAdUnit[adUnitId]?.forEach { it(request) }
        showFailureListeners.forEach { it(request) }
    }

    fun dispatchEvent(event: AdEvent) {
        WaveLogger.trace(LogCategory.AdState, "Triggering ad event",
            EventState.instance to event.type.name,
            *event.ad.asPairs(),
            AdStateKeys.instance to event.state.toString())
        // Events are routed by placementId, which is the key used for listenersByAdUnit.
        listenersByAdUnit[event.ad.placementId]?.forEach { it(event) }
        globalListeners.forEach { it(event) }
        // After a DESTROY event, clear the per-unit state and listeners
        if (event.type == AdEventType.DESTROY) {
            val adUnitId = event.ad.placementId
            stateSetsByAdUnit[adUnitId]?.clear()
            listenersByAdUnit[adUnitId]?.clear()
        }
    }
}
