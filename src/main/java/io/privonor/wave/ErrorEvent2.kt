/*
 * VAST processing errors, each carrying the ErrorType whose code is reported to the Error URLs.
 * The fixed cases are singleton objects with a set type and message. XmlParseException is built
 * per failure so that it can wrap the parser's cause.
 */
package io.privonor.wave

/** A VAST processing error; [type] says which error code goes to the Error URLs. */
open class ErrorEvent2(
    @JvmField val type: ErrorType,
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause)

/**
 * readResolve hands back the singleton when an instance is deserialized, so identity checks
 * against the object still hold; the objects below follow the same pattern. Because each object is
 * shared, it keeps the stack trace captured when it was first created.
 */
object NoAdException : ErrorEvent2(ErrorType.UNEXPECTED_AD_TYPE, "No standalone ad: every ad is part of a pod.") {
    private fun readResolve(): Any = NoAdException
}

object NoVastAdException : ErrorEvent2(ErrorType.SCHEMA_VALIDATION_ERROR, "VAST document has no Ad.") {
    private fun readResolve(): Any = NoVastAdException
}

object NoLinearAdException : ErrorEvent2(ErrorType.UNEXPECTED_AD_TYPE, "No video ad: only audio or hybrid ads.") {
    private fun readResolve(): Any = NoLinearAdException
}

object NoWrapperException : ErrorEvent2(ErrorType.SCHEMA_VALIDATION_ERROR, "Ad has neither InLine nor Wrapper.") {
    private fun readResolve(): Any = NoWrapperException
}

object WrapperAdMissingException : ErrorEvent2(ErrorType.NO_AD_RESPONSE_AFTER_WRAPPER, "No ad in the VAST response after a Wrapper.") {
    private fun readResolve(): Any = WrapperAdMissingException
}

object WrapperLimitException : ErrorEvent2(ErrorType.WRAPPER_LIMIT_REACHED, "Wrapper limit reached.") {
    private fun readResolve(): Any = WrapperLimitException
}

object InlineNoCreativeException : ErrorEvent2(ErrorType.EXPECTED_DIFFERENT_LINEARITY, "InLine ad has no Linear creative.") {
    private fun readResolve(): Any = InlineNoCreativeException
}

object EmptySequenceException : ErrorEvent2(ErrorType.MEDIA_FILE_NOT_FOUND, "Linear creative has no MediaFile.") {
    private fun readResolve(): Any = EmptySequenceException
}

/**
 * Stands for a Linear creative whose duration is zero. It shares MEDIA_FILE_NOT_FOUND with
 * EmptySequenceException, so the reported code alone does not tell the two apart.
 */
object MediaNotFoundError : ErrorEvent2(ErrorType.MEDIA_FILE_NOT_FOUND, "Linear creative has a zero duration.") {
    private fun readResolve(): Any = MediaNotFoundError
}

class XmlParseException(cause: Throwable) : ErrorEvent2(ErrorType.XML_PARSING_ERROR, "VAST XML could not be parsed.", cause)

/**
 * Sealed, so its cases are fixed at compile time; the case here reports concurrent companions as a
 * companion display error.
 */
sealed class AbstractConfigError(type: ErrorType, message: String) : ErrorEvent2(type, message) {
    object ConcurrentWrapperError : AbstractConfigError(ErrorType.COMPANION_DISPLAY_ERROR, "Concurrent companions are not supported.") {
        private fun readResolve(): Any = ConcurrentWrapperError
    }
}
