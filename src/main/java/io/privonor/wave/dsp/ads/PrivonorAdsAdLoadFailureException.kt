/*
 * Defines the load failures, each fixing a numeric code, a string code and a description for
 * PrivonorAdsException. LoadError is open with defaulted arguments, so the placement mismatch
 * errors reuse it with their own codes.
 */
package io.privonor.wave.dsp.ads

public open class PrivonorAdsAdLoadFailureException constructor(
    codeNumber: Int,
    code: String,
    description: String,
    cause: Throwable? = null,
) : PrivonorAdsException(codeNumber, code, description, cause) {
    /**
     * Failure to load the received ad.
     */
    public open class LoadError(
        codeNumber: Int = 3,
        code: String = "AD_UNABLE_TO_LOAD",
        description: String =
            "The received ad cannot be loaded. Make another request with a new bid token.",
        cause: Throwable? = null,
    ) : PrivonorAdsAdLoadFailureException(codeNumber, code, description, cause)

    /**
     * Code 1, with no cause attached.
     */
    public class NotInitialized :
        PrivonorAdsAdLoadFailureException(
            1,
            "PRIVONOR_ADS_NOT_INITIALIZED",
            "Privonor Ads SDK is not initialized. Initialize Privonor Ads SDK before loading an ad.",
        )

    /**
     * Code 2, the only variant here whose cause must be passed, though it may be null.
     * RetrievalFailureHandler passes the failing Throwable.
     */
    public class RetrievalError(
        cause: Throwable?,
    ) : PrivonorAdsAdLoadFailureException(
            2,
            "SERVER_ERROR",
            "Internal server error.",
            cause,
        )

    /**
     * Code 7 and NETWORK_ERROR match the display-side ConnectionError, so the code alone does not
     * tell a load failure from a display failure.
     */
    public class ConnectionError :
        PrivonorAdsAdLoadFailureException(
            7,
            "NETWORK_ERROR",
            "Request cannot be processed because of network issues. Try again when network connectivity is available.",
        )

    /**
     * Codes 8 and 9 extend LoadError rather than the base class, so a check for LoadError also
     * matches them.
     */
    public class PlacementTypeMismatch :
        LoadError(
            8,
            "PLACEMENT_TYPE_MISMATCH",
            "The passed ad token was loaded for a different placement type. Make sure the ad token's placement type corresponds to the load method.",
        )

    public class PlacementIdMismatch :
        LoadError(
            9,
            "PLACEMENT_ID_MISMATCH",
            "The passed ad token was loaded for a different placement id. Make sure the ad token's placement id matches the placement id in the argument.",
        )
}
