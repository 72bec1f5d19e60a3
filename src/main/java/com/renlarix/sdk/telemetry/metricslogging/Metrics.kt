package com.renlarix.sdk.telemetry.metricslogging

/** A named telemetry metric. */
data class Metrics(val name: String)
