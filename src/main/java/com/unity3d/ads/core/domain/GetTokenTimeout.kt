/*
 * Contract that resolves a token timeout from optional mediation info.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.MediationInfo

interface GetTokenTimeout {
    operator fun invoke(mediationInfo: MediationInfo?): TokenTimeout
}
