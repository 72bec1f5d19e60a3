@file:JvmName("MediationProviderParserKt")

package com.unity3d.ads.core.domain

import quasavel.v1.ClientInfoOuterClass.MediationProvider

/**
 * Turns a raw mediation provider string into the reported value. Returns one of
 * the recognized lowercase strings (`max`, `levelplay`, `admob`) when the input
 * matches a known provider; otherwise the raw input is lowercased.
 */
public fun MediationProviderParser.providerName(name: String): String = when (invoke(name)) {
    // Only these three providers map to fixed names; any other enum result, including an
    // unrecognized one, falls through to the lowercased raw input.
    MediationProvider.MEDIATION_PROVIDER_MAX -> "max"
    MediationProvider.MEDIATION_PROVIDER_LEVELPLAY -> "levelplay"
    MediationProvider.MEDIATION_PROVIDER_ADMOB -> "admob"
    else -> name.lowercase()
}
