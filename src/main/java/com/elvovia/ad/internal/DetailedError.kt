package com.elvovia.ad.internal

/**
 * An [AdCheckErrorCode] with an optional detail message and cause.
 */
class DetailedError @JvmOverloads constructor(
    val errorCode: AdCheckErrorCode,
    val detail: String? = null,
    val cause: Throwable? = null
) {
    constructor(errorCode: AdCheckErrorCode, cause: Throwable) : this(errorCode, null, cause)

    /** Set once some state has taken charge of reporting this error. */
    @Volatile
    var isHandled = false
        private set

    fun markHandled() {
        isHandled = true
    }

    fun message(): String =
        listOfNotNull(errorCode.name, detail, cause?.toString()).joinToString(": ")
}
