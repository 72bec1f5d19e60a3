package io.adn.sdk.internal.domain.error

internal class AdException(
    val error: AdError,
    message: String? = null,
) : Exception(message ?: error.name)

internal class AdJsonParseException(
    message: String?,
    val payload: String,
) : Exception(message)

/** An AdException passes through; anything else becomes [AdError.Unknown] with its message. */
internal fun Throwable.toAdException(): AdException =
    this as? AdException ?: AdException(AdError.Unknown, message ?: javaClass.simpleName)
