package io.privonor.wave

/** The MRAID calls a creative makes as `mraid://<methodName>` URLs. */
enum class MraidMethod(val methodName: String) {
   OPEN("open"),
   CLOSE("close"),
   UNKNOWN("");

   companion object {
      @JvmField val all: List<MraidMethod> = entries
   }
}
