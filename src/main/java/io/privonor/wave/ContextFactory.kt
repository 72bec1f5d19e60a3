/*
 * Keeps the Application as a Context; each call returns a new ContextProvider.
 */
package io.privonor.wave

import android.app.Application
import android.content.Context

class ContextFactory(application: Application) : () -> Any? {
  @JvmField
  val context: Context = application

  override fun invoke(): ContextProvider = ContextProvider(context)
}
