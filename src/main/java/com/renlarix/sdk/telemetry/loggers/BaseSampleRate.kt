package com.renlarix.sdk.telemetry.loggers

import kotlin.random.Random

/**
 * Sampling for a telemetry handler: decided once, when the handler is made, so a handler either
 * sends all its records or none. [sampleRate] is the share of handlers that send (0..1).
 */
open class BaseSampleRate(sampleRate: Float = 1f) {
    val shouldTransmitToServer: Boolean = Random.nextFloat() < sampleRate
}
