package io.adn.sdk.internal.domain.parser

import kotlinx.serialization.json.JsonObject

/** A parsed publisher signals payload: a JSON object. */
internal typealias PublisherSignals = JsonObject
