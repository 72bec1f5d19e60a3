/*
 * Error kinds carried by AdException; a diagnostic failure event tags the kind's name.
 */
package io.adn.sdk.internal.domain.error

internal enum class AdError {
    BadRequest,
    NoCreativesError,
    WebviewLoadError,
    InitApiCallFailure,
    Unknown,
}
