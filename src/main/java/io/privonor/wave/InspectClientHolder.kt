package io.privonor.wave

/** What [InspectEventSender] sends through: the client, the request builder and the headers. */
class InspectClientHolder(
    @JvmField val clientHolder: InspectClientImpl,
    @JvmField val requestFactory: AdRequestBuilder,
    @JvmField val requestHeaders: RequestHeaders,
)
