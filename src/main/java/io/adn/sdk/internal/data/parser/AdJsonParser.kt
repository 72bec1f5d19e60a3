/*
 * Decodes ad JSON strings into DTOs with the injected Json instance. Both methods log a decoding
 * failure under LOG_TAG and rethrow it as AdJsonParseException, which carries the error message
 * and the raw input.
 */
package io.adn.sdk.internal.data.parser

import io.adn.sdk.internal.common.logger.Logger
import io.adn.sdk.internal.data.dto.BidResponseDto
import io.adn.sdk.internal.data.dto.NativeAdDto
import io.adn.sdk.internal.domain.error.AdError
import io.adn.sdk.internal.domain.error.AdException
import io.adn.sdk.internal.domain.error.AdJsonParseException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

private const val LOG_TAG = "AdJsonParser"

internal class AdJsonParser(private val json: Json) {

    fun parseBidResponse(bidPayload: String?): BidResponseDto {
        // Null or empty input is rejected as BadRequest before decoding, so it never reaches the
        // parse-error path.
        if (bidPayload.isNullOrEmpty()) throw AdException(AdError.BadRequest)

        return runCatching {
            json.decodeFromString<BidResponseDto>(bidPayload)
        }.onFailure {
            Logger.e(LOG_TAG, it)
        }.getOrElse { error ->
            throw AdJsonParseException(error.message, bidPayload)
        }
    }

    /**
     * There is no empty check here, so an empty string goes to the decoder and surfaces as
     * AdJsonParseException.
     */
    fun parseNativeAdContent(content: String): NativeAdDto {
        return runCatching {
            json.decodeFromString<NativeAdDto>(content)
        }.onFailure {
            Logger.e(LOG_TAG, it)
        }.getOrElse { error ->
            throw AdJsonParseException(error.message, content)
        }
    }
}
