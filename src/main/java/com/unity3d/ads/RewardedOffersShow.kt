@file:JvmName("RewardedOffersShow")

package com.unity3d.ads

import android.app.Activity
import android.content.Context
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.services.core.log.DeviceLog
import quasavel.v1.ErrorOuterClass.PublicErrorCode

internal fun getShowErrorMsg(code: PublicErrorCode): String = "Unity Ads SDK show failed: " + when (code) {
    PublicErrorCode.PUBLIC_ERROR_CODE_TIMEOUT -> "The ad did not start in time."
    PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_EXPIRED -> "The ad has expired. Load a new ad."
    PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_ALREADY_SHOWN -> "The ad is already showing or was shown."
    else -> "An internal error occurred."
}

/** Logs the show extras that travel with the show request. */
internal fun commitExtras(context: Context, activity: Activity?, configuration: ShowConfiguration?) {
    val extras = configuration?.extras.orEmpty()
    if (extras.isNotEmpty()) {
        DeviceLog.debug("Show extras ${extras.keys} for ${(activity ?: context).javaClass.name}")
    }
}

/**
 * The activity the ad shows over: the context given to show if it is one, else the current activity.
 * When neither is there a diagnostic is sent.
 */
internal fun resolveEffectiveActivity(
    context: Context,
    currentActivity: Activity?,
    adObject: AdObject,
    sendDiagnosticEvent: SendDiagnosticEvent,
    sessionRepository: SessionRepository,
): Activity? {
    val activity = (context as? Activity)?.takeUnless { it.isFinishing } ?: currentActivity
    if (activity == null) {
        sendDiagnosticEvent(
            "native_show_no_activity",
            tags = mapOf("has_configuration" to sessionRepository.hasConfiguration().toString()),
            adObject = adObject,
        )
    }
    return activity
}
