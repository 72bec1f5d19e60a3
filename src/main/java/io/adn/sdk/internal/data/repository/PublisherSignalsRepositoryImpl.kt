/*
 * Passes signal reads and writes straight to the data source, and parses the context string into a
 * JsonObject on first request, caching it until the context is replaced.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.data.api.local.PublisherSignalsDataSource
import io.adn.sdk.internal.domain.parser.PublisherSignalsPayloadParser
import io.adn.sdk.internal.domain.repository.PublisherSignalsRepository

import kotlinx.serialization.json.JsonObject

internal class PublisherSignalsRepositoryImpl(
    private val dataSource: PublisherSignalsDataSource,
    private val payloadParser: PublisherSignalsPayloadParser
) : PublisherSignalsRepository {

    /**
     * Volatile so the lock-free read in signalsContextJson sees a value written inside the lock.
     */
    @Volatile
    private var cachedSignalsContextJson: JsonObject? = null

    override var signalsJson: String?
        get() = dataSource.signalsJson
        set(value) {
            dataSource.signalsJson = value
        }

    override var signalsContext: String?
        get() = dataSource.signalsContext
        set(value) {
            synchronized(this) {
                dataSource.signalsContext = value
                // Cleared under the parse lock, so a cached object never outlives its context.
                cachedSignalsContextJson = null
            }
        }

    override fun signalsContextJson(): JsonObject? {
        val cached = cachedSignalsContextJson
        if (cached != null) {
            return cached
        }
        synchronized(this) {
            val rawContext = dataSource.signalsContext ?: return null
            // A failed parse stores null, so the next call parses again.
            val parsed = payloadParser.parse(rawContext).getOrNull()
            cachedSignalsContextJson = parsed
            return parsed
        }
    }

    override fun setSignals(values: Map<String, Any?>) {
        dataSource.setSignals(values)
    }

    override fun signalsMap(): Map<String, Any?> = dataSource.signalsMap()
}
