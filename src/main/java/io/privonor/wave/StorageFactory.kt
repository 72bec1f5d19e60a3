/*
 * Creates a new DeviceFeatureCollector3 from the application context on every invoke, acting as a
 * no-argument function.
 */
package io.privonor.wave

import android.app.Application
import android.content.Context

class StorageFactory(
  application: Application
) : Function0<DeviceFeatureCollector3> {

  @JvmField
  val context: Context = application

  override fun invoke(): DeviceFeatureCollector3 {
    return DeviceFeatureCollector3(context)
  }

}
