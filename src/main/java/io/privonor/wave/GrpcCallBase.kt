package io.privonor.wave

import com.squareup.wire.GrpcCall

/**
 * A request with the gRPC call that sends it; [attempt] counts the tries made so far.
 */
open class GrpcCallBase(
    @JvmField val request: Any,
    @JvmField val call: GrpcCall<Any, Any>,
    @JvmField var attempt: Int
)
