/*
 * Lists the Android capabilities reported in the initialization request.
 */
package com.unity3d.ads.core.domain.capability

import quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability

interface CapabilitiesChecker {
    operator fun invoke(): List<Capability>
}
