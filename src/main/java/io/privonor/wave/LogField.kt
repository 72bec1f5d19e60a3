package io.privonor.wave

/** Log keys of the events sent to the services: [REQUEST] is the request message sent. */
object LogField {
    @JvmField
    val REQUEST: KeyType = object : KeyType("Request") {}
}
