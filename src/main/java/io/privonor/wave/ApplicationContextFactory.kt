/*
 * Each invoke builds a new NetworkStateCollector, passing the held Application as its Context.
 */
package io.privonor.wave

import android.app.Application
import android.content.Context

internal class ApplicationContextFactory(
  application: Application,
) : () -> NetworkStateCollector {
  private val context: Context = application

  override fun invoke(): NetworkStateCollector = NetworkStateCollector(context)
}
