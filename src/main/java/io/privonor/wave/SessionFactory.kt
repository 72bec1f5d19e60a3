/*
 * Supplies a new Session built on the application context each time it is invoked.
 */
package io.privonor.wave

import android.app.Application
import android.content.Context

class SessionFactory(
  application: Application
) : Function0<Session> {

  @JvmField
  val context: Context = application

  override fun invoke(): Session {
    return Session(context)
  }

}
