package io.privonor.wave

/**
 * The MRAID sizes in density-independent pixels: the screen from the ad format's pixel size, the
 * maximum ad size from the measured WebView.
 */
class SizeCalculator(private val density: Float, private val adFormat: Size, private val viewSize: Size) {
   val screenSize: Lazy<Size> = lazy { toDp(adFormat) }
   val maxSize: Lazy<Size> = lazy { toDp(viewSize) }

   private fun toDp(size: Size): Size =
      Size((size.width / density).toInt(), (size.height / density).toInt())
}

/** Writes a size as the JavaScript object the bridge's setters take. */
object SizeFormatter {
   @JvmStatic
   fun format(size: Size): String = "{width: ${size.width}, height: ${size.height}}"
}
