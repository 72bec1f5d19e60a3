/*
 * Function object that builds a fresh ApplicationContextHolder from the stored Application context
 * on every invoke.
 */
package io.privonor.wave

import android.app.Application
import android.content.Context

internal class ApplicationContextSupplier(
  application: Application,
) : () -> ApplicationContextHolder {
  private val context: Context = application

  override fun invoke(): ApplicationContextHolder = ApplicationContextHolder(context)
}
