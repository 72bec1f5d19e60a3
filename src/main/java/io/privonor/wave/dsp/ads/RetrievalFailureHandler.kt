/*
 * Turns a failed ad retrieval into a load failure for the caller. The Throwable is logged with the
 * ad type, ad id and placement id, then mapped to a PrivonorAdsAdLoadFailureException and passed
 * to callback.
 */
package io.privonor.wave.dsp.ads

import com.squareup.wire.GrpcException
import io.privonor.wave.AdTokenKeys
import io.privonor.wave.PlacementId
import io.privonor.wave.PlacementTypeSingleton
import io.privonor.wave.LogCategory
import io.privonor.wave.WaveLogger
import io.privonor.wave.ad.AdType
import java.io.IOException

internal class RetrievalFailureHandler(
    val adType: AdType,
    val adId: String,
    val placementId: String,
    val callback: (PrivonorAdsAdLoadFailureException) -> Unit,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Plain I/O failures are connection problems; gRPC status errors count as retrieval errors.
        when {
            // The GrpcException test is needed because Wire's GrpcException extends IOException.
            // Without it, gRPC status failures would be logged as warnings and reported as
            // ConnectionError.
            error !is GrpcException && error is IOException -> {
                WaveLogger.instance.warning(
                    LogCategory.Network,
                    LogCategory.Load,
                    "Failed to retrieve ad",
                    error,
                    PlacementTypeSingleton.INSTANCE to adType.toPlacementType(),
                    AdTokenKeys.INSTANCE to adId,
                    PlacementId.INSTANCE to placementId,
                )
                // ConnectionError takes no cause, so the IOException reaches only the log, not the
                // callback.
                callback.invoke(PrivonorAdsAdLoadFailureException.ConnectionError())
            }

            else -> {
                WaveLogger.instance.error(
                    LogCategory.Network,
                    LogCategory.Load,
                    "Failed to retrieve ad",
                    error,
                    PlacementTypeSingleton.INSTANCE to adType.toPlacementType(),
                    AdTokenKeys.INSTANCE to adId,
                    PlacementId.INSTANCE to placementId,
                )
                // The original Throwable becomes the cause, so its message appears in the
                // exception's toString.
                callback.invoke(PrivonorAdsAdLoadFailureException.RetrievalError(error))
            }
        }
    }
}
