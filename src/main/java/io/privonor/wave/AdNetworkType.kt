package io.privonor.wave

/** The ad networks the mediation adapters serve. */
enum class AdNetworkType {
    PRIVONOR,
    MINTEGRAL,
    VUNGLE,
    META,
    PANGLE;

    companion object {
        @JvmField
        val all: List<AdNetworkType> = values().toList()
    }
}
