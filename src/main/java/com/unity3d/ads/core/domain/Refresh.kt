package com.unity3d.ads.core.domain

import com.google.protobuf.ByteString
import quasavel.v1.AdResponseOuterClass.AdResponse

/** Fetches fresh ad data for an opportunity from the ad service. */
interface Refresh {
    suspend operator fun invoke(opportunityId: ByteString, adDataRefreshToken: ByteString): AdResponse
}
