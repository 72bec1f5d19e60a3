/*
 * Checks how CommonGetTokenTimeout chooses a token timeout and reports its source. It tries a
 * mediation-specific override from the session's native configuration first, then the base
 * adOperations value, then a fixed default. A second test shows the provider names
 * MediationProviderParser produces from mediation names.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.MediationInfo
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import quasavel.v1.ClientInfoOuterClass.MediationProvider
import quasavel.v1.NativeConfigurationOuterClass.AdOperationsConfiguration
import quasavel.v1.NativeConfigurationOuterClass.AdOperationsConfigurationOverrides
import quasavel.v1.NativeConfigurationOuterClass.NativeConfiguration
import quasavel.v1.mediationOverrides
import quasavel.v1.nativeConfigurationOverrides

class CommonGetTokenTimeoutTest {
    /**
     * The repository reports no provider, so only the MediationInfo passed to each call can select
     * one.
     */
    private val noMediation = MediationRepository { MediationProvider.MEDIATION_PROVIDER_UNSPECIFIED }

    @Test
    fun theAdmobOverrideWinsOnlyForAdmobThenTheBaseThenTheDefault() {
        val session = SessionRepository().apply {
            nativeConfiguration = NativeConfiguration.newBuilder()
                .setAdOperations(AdOperationsConfiguration.newBuilder().setGetTokenTimeoutMs(900))
                .setMediationOverrides(mediationOverrides {
                    admob = nativeConfigurationOverrides {
                        adOperations = AdOperationsConfigurationOverrides.newBuilder().setGetTokenTimeoutMs(2000).build()
                    }
                }).build()
        }
        val getTokenTimeout = CommonGetTokenTimeout(session, noMediation, MediationProviderParser())
        // The name AdMob selects the admob override of 2000 ms, while another mediation name and a
        // null MediationInfo both fall back to the base 900 ms.
        assertEquals(TokenTimeout(2000, TokenTimeoutSource.OVERRIDE), getTokenTimeout(MediationInfo("AdMob")))
        assertEquals(TokenTimeout(900, TokenTimeoutSource.BASE), getTokenTimeout(MediationInfo("AppLovin MAX")))
        assertEquals(TokenTimeout(900, TokenTimeoutSource.BASE), getTokenTimeout(null))
        // With an empty configuration the result is the default 750 ms, even though the repository
        // reports the admob provider, because no override exists for it.
        assertEquals(
            TokenTimeout(750, TokenTimeoutSource.DEFAULT),
            CommonGetTokenTimeout(SessionRepository(), { MediationProvider.MEDIATION_PROVIDER_ADMOB }, MediationProviderParser())(null),
        )
    }

    @Test
    fun providerNamesAreNormalised() {
        val parser = MediationProviderParser()
        // The known names lose their leading word and are lower-cased, while an unknown name is
        // only lower-cased and keeps its space.
        assertEquals(listOf("max", "admob", "levelplay", "custom net"),
            listOf("AppLovin MAX", "Google AdMob", "LevelPlay", "Custom Net").map { parser.providerName(it) })
    }
}
