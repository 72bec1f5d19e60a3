/*
 * Holds the application context process-wide; @Volatile makes a context set on one thread visible
 * to readers on others.
 */
package com.unity3d.services.core.properties

import android.content.Context

object ClientProperties {
    @Volatile
    private var applicationContext: Context? = null

    @JvmStatic
    fun getApplicationContext(): Context? = applicationContext

    @JvmStatic
    fun setApplicationContext(context: Context?) {
        applicationContext = context
    }
}
