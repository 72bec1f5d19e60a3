/*
 * Supplies the MediationProvider value from the client info protobuf.
 */
package com.unity3d.ads.core.data.repository

import quasavel.v1.ClientInfoOuterClass.MediationProvider

fun interface MediationRepository {
    fun mediationProvider(): MediationProvider
}
