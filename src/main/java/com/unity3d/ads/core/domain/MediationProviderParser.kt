package com.unity3d.ads.core.domain

import quasavel.v1.ClientInfoOuterClass.MediationProvider

/** Recognises a mediation provider from the name the host gives, in any case. */
class MediationProviderParser {
    operator fun invoke(name: String): MediationProvider = name.lowercase().let {
        when {
            "admob" in it -> MediationProvider.MEDIATION_PROVIDER_ADMOB
            "levelplay" in it || "ironsource" in it -> MediationProvider.MEDIATION_PROVIDER_LEVELPLAY
            "max" in it || "applovin" in it -> MediationProvider.MEDIATION_PROVIDER_MAX
            else -> MediationProvider.MEDIATION_PROVIDER_UNSPECIFIED
        }
    }
}
