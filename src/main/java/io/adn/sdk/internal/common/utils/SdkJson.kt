/*
 * Two kotlinx Json setups: a strict one for publisher signals that rejects unknown keys, lenient
 * input, NaN and infinities, and a tolerant one built fresh on each call.
 */
package io.adn.sdk.internal.common.utils

import kotlinx.serialization.json.Json

internal val publisherSignalsJson: Json = Json {
    isLenient = false
    allowSpecialFloatingPointValues = false
    ignoreUnknownKeys = false
}

fun createSdkJson(): Json = Json {
    explicitNulls = false
    encodeDefaults = true
    isLenient = true
    ignoreUnknownKeys = true
    allowSpecialFloatingPointValues = true
    allowStructuredMapKeys = true
    prettyPrint = false
    useArrayPolymorphism = false
}
