/*
 * Decodes a raw string into a JsonObject with the shared publisherSignalsJson configuration and
 * returns any thrown error as a failed Result instead of throwing it.
 */
package io.adn.sdk.internal.data.parser

import io.adn.sdk.internal.common.utils.publisherSignalsJson
import io.adn.sdk.internal.domain.parser.PublisherSignalsPayloadParser
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject

internal class PublisherSignalsPayloadParserImpl : PublisherSignalsPayloadParser {

    override fun parse(raw: String): Result<JsonObject> = runCatching {
        publisherSignalsJson.decodeFromString<JsonObject>(raw)
    }
}
