package io.privonor.wave

import android.app.Application
import android.content.Context

/**
 * Creates a fresh SystemFeatureCollector from the application context on each call.
 */
class ServiceSupplier(application: Application): () -> SystemFeatureCollector {
     val context = application as Context

    override fun invoke(): SystemFeatureCollector {
        return  SystemFeatureCollector(context)
    }
}
