/*
 * Each invocation returns a new ClockFeatureCollector built on the application context, as a
 * no-argument Function0 factory.
 */
package io.privonor.wave

import android.app.Application
import android.content.Context

class ContextBoundFactory(application: Application) : Function0<ClockFeatureCollector> {
    @JvmField
    val context: Context = application

    override fun invoke(): ClockFeatureCollector {
        return ClockFeatureCollector(context)
    }
}
