/*
 * Converts ids between ByteString and UUID, encodes bytes as Base64 and measures elapsed time.
 */
package com.unity3d.ads.core.extensions

import android.util.Base64
import com.google.protobuf.ByteString
import java.nio.ByteBuffer
import java.util.UUID
import kotlin.time.ComparableTimeMark
import kotlin.time.DurationUnit

/** The UUID held in the first 16 bytes. */
fun ByteString.toUUID(): UUID = ByteBuffer.wrap(toByteArray()).let { UUID(it.long, it.long) }

/**
 * Most significant long first, big-endian, matching the read order of toUUID, so the round trip
 * gives an equal UUID.
 */
fun UUID.toByteString(): ByteString =
    ByteString.copyFrom(ByteBuffer.allocate(16).putLong(mostSignificantBits).putLong(leastSignificantBits).array())

/**
 * NO_WRAP gives a single line with no newlines.
 */
fun ByteString.toBase64(): String = Base64.encodeToString(toByteArray(), Base64.NO_WRAP)

/** Milliseconds since this mark, with fractions. */
fun ComparableTimeMark.elapsedMillis(): Double = elapsedNow().toDouble(DurationUnit.MILLISECONDS)
