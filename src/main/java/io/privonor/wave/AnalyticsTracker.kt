package io.privonor.wave

/**
 * Keeps listener sets in memory; the per-unit sets are keyed by ad unit id, which dispatch matches
 * against the ad's placementId.
 */
internal class AnalyticsTracker {

    val globalListeners = mutableSetOf<(ShownAdEvent) -> Unit>()
    val showFailureListeners = mutableSetOf<(ClientRequest) -> Unit>()
    val extraListeners = mutableSetOf<(ShownAdEvent) -> Unit>()
    val stateSetsByAdUnit = mutableMapOf<String, MutableSet<AdStates>>()
    val listenersByAdUnit = mutableMapOf<String, MutableSet<(ShownAdEvent) -> Unit>>()
    val showFailureListenersByAdUnit = mutableMapOf<String, MutableSet<(ClientRequest) -> Unit>>()

    /**
     * The listener is stored wrapped in an EventTypeListener together with the type, so events
     * reach it only through that wrapper.
     */
    fun addListener(type: AdEventType, listener: (ShownAdEvent) -> Unit) {
        globalListeners.add(EventTypeListener(type, listener))
    }

    fun addListener(
        adUnitId: String,
        type: AdEventType,
        listener: (ShownAdEvent) -> Unit,
    ) {
        val filterListener = EventTypeListener(type, listener)
        // The first registration for a unit creates its set, and later registrations add to that
        // same set.
        listenersByAdUnit.getOrPut(adUnitId) { mutableSetOf() }.add(filterListener)
    }

    fun dispatchShowFailure(adUnitId: String, request: ClientRequest) {
        // When the request has no config, the spread adds no pairs to the trace.
        WaveLogger.trace(LogCategory.AdState, "Triggering ad show failure",
            AdKeys.instance to adUnitId,
            *request.config?.asPairs() ?: emptyArray(),
            AdStateKeys.instance to request.settings.toString())
        // Unit-specific failure listeners run before the global ones.
        showFailureListenersByAdUnit[adUnitId]?.forEach { it(request) }
        showFailureListeners.forEach { it(request) }
    }

    /** Builds the event the show screen reports, as [AdEventDispatcher] callers pass it. */
    fun dispatchEvent(ad: AdSnapshot, type: AdEventType, creative: AdEventType?, state: AdState) =
        dispatchEvent(ShownAdEvent(type, ad, creative, state))

    fun dispatchEvent(event: ShownAdEvent) {
        WaveLogger.trace(LogCategory.AdState, "Triggering ad event",
            EventState.instance to event.type.name,
            *event.ad.asPairs(),
            AdStateKeys.instance to event.state.toString())
        // Listeners for the event's unit run first, then the global ones, each set in insertion
        // order.
        listenersByAdUnit[event.ad.placementId]?.forEach { it(event) }
        globalListeners.forEach { it(event) }
        // After a DESTROY event, clear the per-unit state and listeners
        if (event.type == AdEventType.DESTROY) {
            // Clearing happens after every listener has run, so the DESTROY event still reaches
            // them. The sets stay in their maps, now empty, so a later registration for the same
            // unit reuses them.
            val adUnitId = event.ad.placementId
            stateSetsByAdUnit[adUnitId]?.clear()
            listenersByAdUnit[adUnitId]?.clear()
            showFailureListenersByAdUnit[adUnitId]?.clear()
        }
    }
}

/** The show screen reports its events to the tracker under this name. */
internal typealias AdEventDispatcher = AnalyticsTracker
