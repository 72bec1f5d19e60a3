/*
 * Asks the ad service for fresh ad data. The opportunity id and refresh token go into one
 * AdDataRefreshRequest, and the service's AdResponse is returned unchanged; any error from the
 * client reaches the caller.
 */
package com.unity3d.ads.core.domain

import com.google.protobuf.ByteString
import com.unity3d.services.core.network.AdServiceClient
import quasavel.v1.AdRequestOuterClass.AdDataRefreshRequest
import quasavel.v1.AdResponseOuterClass.AdResponse

class CommonRefresh(private val client: AdServiceClient) : Refresh {
    override suspend fun invoke(opportunityId: ByteString, adDataRefreshToken: ByteString): AdResponse =
        client.refresh(
            AdDataRefreshRequest.newBuilder()
                .setOpportunityId(opportunityId)
                .setAdDataRefreshToken(adDataRefreshToken)
                .build()
        )
}
