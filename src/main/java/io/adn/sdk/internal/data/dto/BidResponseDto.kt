package io.adn.sdk.internal.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The bidder's answer: bid id, campaign and the ad markup (HTML, a URL or native ad JSON).
 */
@Serializable
internal data class BidResponseDto(
    val id: String? = null,
    @SerialName("campaign_id") val campaignId: String? = null,
    val adm: String? = null,
)
