package io.privonor.wave

import android.content.Context

/** The show settings of a placement, or the defaults (no auto click) when the ad has none. */
object SettingsProvider {
   @JvmStatic
   fun resolveSettings(settings: PlacementSettings?, context: Context): PlacementSettings =
      settings ?: PlacementSettings(false)
}
