package io.adn.sdk.internal.data.api.local

/**
 * In-memory cache for the current publisher signals payload.
 * Not persisted across process restarts.
 */
internal class PublisherSignalsDataSource {

    var signalsJson: String? = null
    var signalsContext: String? = null

    private val signalsMap = mutableMapOf<String, Any?>()

    /**
     * Merges into what is already stored, so keys from earlier calls stay unless overwritten.
     */
    fun setSignals(signals: Map<String, Any?>) { signalsMap.putAll(signals) }
    /**
     * Returns the live backing map, not a snapshot.
     */
    fun signalsMap(): Map<String, Any?> = signalsMap
}
