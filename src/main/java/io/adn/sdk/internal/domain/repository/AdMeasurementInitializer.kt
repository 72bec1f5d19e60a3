package io.adn.sdk.internal.domain.repository

internal interface AdMeasurementInitializer {
    /** Throws when the measurement SDK cannot be activated. */
    suspend fun initialize()
}
