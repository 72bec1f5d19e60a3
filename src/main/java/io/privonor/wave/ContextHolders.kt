package io.privonor.wave

import android.content.Context

/** The application context that [SessionFactory] hands out on each call. */
class Session(@JvmField val context: Context)

/** The application context that [ContextFactory] hands out on each call. */
class ContextProvider(@JvmField val context: Context)

/** The application context that [ApplicationContextSupplier] hands out on each call. */
class ApplicationContextHolder(@JvmField val context: Context)
