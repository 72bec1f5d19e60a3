/*
 * Binds the application as a Context, so every collector this zero-argument factory produces
 * shares that application-wide context.
 */
package io.privonor.wave

import android.app.Application
import android.content.Context

/**
 * Supplies a new HardwareFeatureCollector on each invoke.
 */
class StorageFactory(
  application: Application
) : Function0<HardwareFeatureCollector> {

  @JvmField
  val context: Context = application

  override fun invoke(): HardwareFeatureCollector {
    return HardwareFeatureCollector(context)
  }

}
