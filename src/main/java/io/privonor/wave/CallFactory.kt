package io.privonor.wave

import com.squareup.wire.GrpcCall

/** Adds request headers (gRPC metadata) to a call before it is sent. */
object CallFactory {
    @JvmStatic
    fun <S : Any, R : Any> withHeaders(call: GrpcCall<S, R>, headers: Map<String, String>): GrpcCall<S, R> {
        call.requestMetadata = call.requestMetadata + headers
        return call
    }

    @JvmStatic
    fun <S : Any, R : Any> withMetadata(call: GrpcCall<S, R>, metadata: Map<String, String>): GrpcCall<S, R> =
        withHeaders(call, metadata)
}
