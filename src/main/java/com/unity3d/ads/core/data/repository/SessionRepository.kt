package com.unity3d.ads.core.data.repository

import quasavel.v1.NativeConfigurationOuterClass.NativeConfiguration

/** The session's configuration, as the ad service answered the initialization request. */
class SessionRepository {
    @Volatile
    private var configured = false

    @Volatile
    var nativeConfiguration: NativeConfiguration = NativeConfiguration.getDefaultInstance()
        set(value) {
            field = value
            configured = true
        }

    fun hasConfiguration(): Boolean = configured
}
