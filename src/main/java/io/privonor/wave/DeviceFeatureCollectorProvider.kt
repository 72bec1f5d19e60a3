/*
 * Function object that builds a new DeviceFeatureCollector for the stored application on each
 * invocation.
 */
package io.privonor.wave

import android.app.Application

internal class DeviceFeatureCollectorProvider(private val application: Application) :
    () -> DeviceFeatureCollector {
    override fun invoke(): DeviceFeatureCollector {
        return DeviceFeatureCollector(
            application,
        )
    }
}
