package io.privonor.wave

/**
 * What the click popup over the video shows: whether it is up, its background and text colours
 * (#rrggbb), its text, and the screen point it is anchored above.
 */
data class PopupUpdate(
   val visible: Boolean,
   val backgroundColor: String?,
   val textColor: String?,
   val text: String?,
   val anchor: ScreenPoint,
)
