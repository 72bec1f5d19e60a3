package io.privonor.wave

/** Hears the (empty) answer of a sent event and tells [onSuccess]. */
class LoggerCallback(private val onSuccess: () -> Unit) : (Any?) -> Unit {
   override fun invoke(response: Any?) = onSuccess()
}
