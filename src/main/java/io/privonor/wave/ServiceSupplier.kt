/*
 * Function object returning a fresh DeviceFeatureCollector2 bound to the application context on
 * every invocation.
 */
package io.privonor.wave

import android.app.Application
import android.content.Context

class ServiceSupplier(application: Application): () -> DeviceFeatureCollector2 {
     val context = application as Context

    override fun invoke(): DeviceFeatureCollector2 {
        return  DeviceFeatureCollector2(context)
    }
}
