package io.privonor.wave

/** Holder of the gRPC client that the trackers and the ad service client send through. */
interface ClientFactory
