package io.privonor.wave

/** The generation of a mobile data connection, as ConnectionProvider classifies it. */
enum class NetworkGeneration {
    TWO,
    THREE,
    FOUR,
    FIVE,
    UNKNOWN,
}
