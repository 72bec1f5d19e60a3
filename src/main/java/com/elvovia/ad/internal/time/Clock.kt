package com.elvovia.ad.internal.time

/** Wall-clock time in milliseconds. */
fun interface Clock {
    fun now(): Long
}
