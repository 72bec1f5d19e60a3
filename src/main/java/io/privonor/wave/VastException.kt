package io.privonor.wave

/** A VAST processing error; [type] says which error code goes to the Error URLs. */
open class VastException(
    @JvmField val type: ErrorType,
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause)

object NoAdException : VastException(ErrorType.UNEXPECTED_AD_TYPE, "No standalone ad: every ad is part of a pod.") {
    private fun readResolve(): Any = NoAdException
}

object NoVastAdException : VastException(ErrorType.SCHEMA_VALIDATION_ERROR, "VAST document has no Ad.") {
    private fun readResolve(): Any = NoVastAdException
}

object NoLinearAdException : VastException(ErrorType.UNEXPECTED_AD_TYPE, "No video ad: only audio or hybrid ads.") {
    private fun readResolve(): Any = NoLinearAdException
}

object NoWrapperException : VastException(ErrorType.SCHEMA_VALIDATION_ERROR, "Ad has neither InLine nor Wrapper.") {
    private fun readResolve(): Any = NoWrapperException
}

object WrapperAdMissingException : VastException(ErrorType.NO_AD_RESPONSE_AFTER_WRAPPER, "No ad in the VAST response after a Wrapper.") {
    private fun readResolve(): Any = WrapperAdMissingException
}

object WrapperLimitException : VastException(ErrorType.WRAPPER_LIMIT_REACHED, "Wrapper limit reached.") {
    private fun readResolve(): Any = WrapperLimitException
}

object InlineNoCreativeException : VastException(ErrorType.EXPECTED_DIFFERENT_LINEARITY, "InLine ad has no Linear creative.") {
    private fun readResolve(): Any = InlineNoCreativeException
}

object EmptySequenceException : VastException(ErrorType.MEDIA_FILE_NOT_FOUND, "Linear creative has no MediaFile.") {
    private fun readResolve(): Any = EmptySequenceException
}

object MediaNotFoundError : VastException(ErrorType.MEDIA_FILE_NOT_FOUND, "Linear creative has a zero duration.") {
    private fun readResolve(): Any = MediaNotFoundError
}

class XmlParseException(cause: Throwable) : VastException(ErrorType.XML_PARSING_ERROR, "VAST XML could not be parsed.", cause)

sealed class AbstractConfigError(type: ErrorType, message: String) : VastException(type, message) {
    object ConcurrentWrapperError : AbstractConfigError(ErrorType.COMPANION_DISPLAY_ERROR, "Concurrent companions are not supported.") {
        private fun readResolve(): Any = ConcurrentWrapperError
    }
}
