package io.privonor.wave

import com.squareup.wire.GrpcClient

/** Holds the gRPC client the inspect events are sent through. */
class InspectClientImpl(factory: ClientFactory) {
    @JvmField
    val grpcClient: GrpcClient = (factory as DefaultClientFactory).client
}
