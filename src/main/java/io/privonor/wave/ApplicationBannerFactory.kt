/*
 * Supplies a new AudioStateCollector built on the application context each time it is invoked.
 */
package io.privonor.wave

import android.app.Application
import android.content.Context
import kotlin.jvm.functions.Function0

class ApplicationBannerFactory(application: Application) : Function0<AudioStateCollector> {

    val context: Context = application

    override fun invoke(): AudioStateCollector {
        return AudioStateCollector(context)
    }
}
