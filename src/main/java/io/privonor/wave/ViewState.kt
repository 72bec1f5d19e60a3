package io.privonor.wave

/** The MRAID view state told to the creative through `privonorBridge.setState`. */
enum class ViewState(val value: String) {
   DEFAULT("default")
}
