package io.privonor.wave

/** The mediation network that serves a response. */
enum class MediationType {
    UNSUPPORTED,
    NONE,
    PRIVONOR,
    MINTEGRAL,
    VUNGLE,
    META,
    PANGLE,
}

/**
 * Tells which mediation network serves a response, from the network its SDK info names.
 */
object MediationResolver {
    @JvmStatic
    fun resolve(config: NetworkConfig): MediationType = when (AdUtils.getAdapterType(config)) {
        AdNetwork.UNSUPPORTED, null -> MediationType.UNSUPPORTED
        AdNetwork.NONE -> MediationType.NONE
        AdNetwork.PRIVONOR -> MediationType.PRIVONOR
        AdNetwork.MINTEGRAL -> MediationType.MINTEGRAL
        AdNetwork.VUNGLE -> MediationType.VUNGLE
        AdNetwork.META -> MediationType.META
        AdNetwork.PANGLE -> MediationType.PANGLE
    }
}
