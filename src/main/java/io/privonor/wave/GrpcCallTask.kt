package io.privonor.wave

import com.squareup.wire.GrpcCall
import java.io.IOException

/**
 * Sends the request of [grpcCall] and hands the response to [onSuccess]. A failed try is tried
 * again after the backoff wait while the call's [GrpcCallConfig] allows more attempts; the last
 * failure goes to [onFailure]. A call without a config is tried once.
 */
class GrpcCallTask<R>(
    @JvmField val grpcCall: GrpcCallBase,
    @JvmField val onSuccess: (R) -> Unit,
    @JvmField val onFailure: (Throwable) -> Unit
) : () -> Unit {

    override fun invoke() {
        val config = (grpcCall as? GrpcCallWrapper)?.config
        // A Wire call runs only once, so each retry sends a fresh copy.
        val call = if (grpcCall.attempt == 0) grpcCall.call else grpcCall.call.clone()
        grpcCall.attempt++
        call.enqueue(grpcCall.request, object : GrpcCall.Callback<Any, Any> {
            override fun onSuccess(call: GrpcCall<Any, Any>, response: Any) {
                @Suppress("UNCHECKED_CAST")
                onSuccess.invoke(response as R)
            }

            override fun onFailure(call: GrpcCall<Any, Any>, exception: IOException) {
                if (config != null && grpcCall.attempt < config.maxAttempts) {
                    TaskExecutor.runDelayed(
                        config.backoff.delayFor(grpcCall.attempt, config.delayMillis),
                        this@GrpcCallTask
                    )
                } else {
                    onFailure.invoke(exception)
                }
            }
        })
    }
}
