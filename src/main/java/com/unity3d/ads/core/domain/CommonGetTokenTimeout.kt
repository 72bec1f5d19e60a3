/*
 * Chooses the token timeout from the native configuration and tags where it came from. The order
 * is the AdMob override, then the base timeout, then a fixed 750 ms. The provider comes from the
 * passed mediation info's name, or else from the repository.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.MediationInfo
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository

import quasavel.v1.ClientInfoOuterClass

class CommonGetTokenTimeout(
    private val sessionRepository: SessionRepository,
    private val mediationRepository: MediationRepository,
    private val mediationProviderParser: MediationProviderParser,
) : GetTokenTimeout {

    override operator fun invoke(mediationInfo: MediationInfo?): TokenTimeout {
        val config = sessionRepository.nativeConfiguration
        // The repository is used when mediationInfo is null or when parsing its name yields null.
        val detectedProvider = mediationInfo
            ?.let { mediationProviderParser(it.name) }
            ?: mediationRepository.mediationProvider()

        val admobOverride = config.mediationOverrides.admob.adOperations
        val baseTimeout = config.adOperations.getTokenTimeoutMs

        return when {
            // The override applies only when it is set, positive, and AdMob is the detected
            // provider; an override of 0 falls through to the base timeout.
            admobOverride.hasGetTokenTimeoutMs() &&
                admobOverride.getTokenTimeoutMs > 0 &&
                detectedProvider == ClientInfoOuterClass.MediationProvider.MEDIATION_PROVIDER_ADMOB ->
                TokenTimeout(
                    timeoutMs = admobOverride.getTokenTimeoutMs,
                    source = TokenTimeoutSource.OVERRIDE,
                )

            // For example, a base timeout of 0 reaches the default of 750.
            baseTimeout > 0 ->
                TokenTimeout(
                    timeoutMs = baseTimeout,
                    source = TokenTimeoutSource.BASE,
                )

            else ->
                TokenTimeout(
                    timeoutMs = 750,
                    source = TokenTimeoutSource.DEFAULT,
                )
        }
    }
}
