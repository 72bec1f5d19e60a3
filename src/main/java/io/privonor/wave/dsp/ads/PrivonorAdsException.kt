package io.privonor.wave.dsp.ads

/**
 * The parent of all Privonor Ads SDK errors, which can be of type {@link PrivonorAdsAdLoadFailureException} or {@link
 * PrivonorAdsAdDisplayFailureException}.
 */
public open class PrivonorAdsException constructor(
    public val codeNumber: Int,
    public val code: String,
    public val description: String,
    cause: Throwable? = null,
) : Exception(description, cause) {
    /**
     * Simple class name without its package, e.g. "a.b.ShowError" gives "ShowError"; a name with
     * no dot is returned unchanged.
     */
    private val className: String
        get() {
            val className = javaClass.name
            val lastDotIndex = className.lastIndexOf(".")
            return if (lastDotIndex > 0) {
                className.substring(lastDotIndex + 1)
            } else {
                className
            }
        }

    /**
     * The cause's message is appended only when a cause exists, e.g. "NotAvailable { The ad should
     * be loaded... code: AD_NOT_LOADED(6) }".
     */
    override fun toString(): String = "$className { $description${cause?.let { " " + it.message + "." } ?: ""} code: $code($codeNumber) }"
}
