package io.adn.sdk.internal.domain.parser

/**
 * Parses serialized Publisher Signals payloads into the internal domain.
 */
internal interface PublisherSignalsPayloadParser {
    /**
     * Failures come back inside the Result rather than being thrown, so callers must check it.
     */
    fun parse(raw: String): Result<PublisherSignals>
}
