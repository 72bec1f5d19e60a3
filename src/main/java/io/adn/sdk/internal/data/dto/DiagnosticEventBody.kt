/*
 * Shape of one diagnostic event; sendDiagnosticEvents posts a JSON array of these.
 */
package io.adn.sdk.internal.data.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

/**
 * Properties have no SerialName, so each JSON key is the property name as written and renaming a
 * field changes what the service receives; nullable fields have no defaults and must be passed.
 */
@Serializable
internal data class DiagnosticEventBody(
    val id: String,
    val analyticsScheme: String,
    val version: String,
    val creationDate: String,
    val name: String,
    val type: String,
    val adid: String,
    val reqid: String,
    val xpsupplyid: String,
    val os: String,
    val osType: String,
    val androidVersionInt: String,
    val decryption: String?,
    val offset: Boolean,
    val bidId: String?,
    val campaignId: String?,
    val sdkInitDate: String?,
    val sdkSessionId: String?,
    val adPlacement: String?,
    val sdkMediationType: String,
    val tags: Map<String, JsonPrimitive>,
)
