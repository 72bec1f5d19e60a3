package com.unity3d.services.core.properties

import android.content.Context

/** The application context the SDK was initialized with, or null before. */
class ApplicationContextProvider {
    val applicationContext: Context?
        get() = ClientProperties.getApplicationContext()
}
