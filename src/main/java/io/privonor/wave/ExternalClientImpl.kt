package io.privonor.wave

import com.squareup.wire.GrpcClient

/** Holds the gRPC client the external events are sent through. */
class ExternalClientImpl(factory: ClientFactory) : ExternalClientHolder {
    @JvmField
    val grpcClient: GrpcClient = (factory as DefaultClientFactory).client
}

/** The external events client as [LoggerEventReporter] is given it. */
interface ExternalClientHolder
