package io.privonor.wave.dsp.ads

/**
 * Thrown if the ad cannot be shown. Use the attached exception for more details.
 */
public open class PrivonorAdsAdDisplayFailureException constructor(
    codeNumber: Int,
    code: String,
    description: String,
    cause: Throwable? = null,
) : PrivonorAdsException(codeNumber, code, description, cause) {
    /**
     * Failure to show a loaded ad.
     */
    public class ShowError(
        cause: Throwable? = null,
    ) : PrivonorAdsAdDisplayFailureException(
            5,
            "AD_UNABLE_TO_SHOW",
            "The loaded ad cannot be shown. Make another request with a new bid token.",
            cause,
        )

    /**
     * Failure to show the ad because it expired in the cache.
     */
    public class AdExpired :
        PrivonorAdsAdDisplayFailureException(
            4,
            "AD_EXPIRED",
            "The ad in the cache has expired and can no longer be shown. Make another request with a new bid token.",
        )

    /**
     * Failure in connection due to any network related exceptions
     */
    public class ConnectionError :
        PrivonorAdsAdDisplayFailureException(
            7,
            "NETWORK_ERROR",
            "Request cannot be processed because of network issues. Try again when network connectivity is available.",
        )

    /**
     * Failure to show the ad because ad was not loaded
     */
    public class NotAvailable :
        PrivonorAdsAdDisplayFailureException(
            6,
            "AD_NOT_LOADED",
            "The ad should be loaded before it can be shown. Try again after loading.",
        )
}
