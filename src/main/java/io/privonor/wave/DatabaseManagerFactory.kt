/*
 * Creates a new FeatureCollector from the held Application each time it is invoked.
 */
package io.privonor.wave

import android.app.Application

internal class DatabaseManagerFactory(private val context: Application) : Function0<FeatureCollector> {
    override fun invoke(): FeatureCollector = FeatureCollector(context)
}
