package io.privonor.wave

import java.util.function.Supplier

/**
 * The ad service (SSP) client: the gRPC client it sends through ([transport]) and the headers
 * every call carries, read at call time.
 */
class SspServiceClient(@JvmField val transport: ClientFactory, headers: RequestHeaders) {
    @JvmField
    val requestMetadata: Supplier<Map<String, String>> = Supplier { headers.getHeaders() }
}
