/*
 * Handles an SDK start attempted before the application context is set: it tells the caller's
 * listener that the start failed and records a diagnostic event. Two invoke overloads serve the
 * older listener, which has a failure callback, and the newer listener, which has a
 * completion-with-error callback. Each one notifies its listener if one is given, then calls
 * reportFailure with a flag for which listener style was used.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.InitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsError
import com.unity3d.ads.core.data.datasource.LifecycleDataSource
import com.unity3d.ads.core.data.model.OperationType
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import com.unity3d.services.core.log.DeviceLog
import com.unity3d.services.core.misc.Utilities
import quasavel.v1.DiagnosticEventRequestOuterClass
import quasavel.v1.ErrorOuterClass

internal class AndroidMissingContextInitFailure(
    private val diagnosticEventRepository: DiagnosticEventRepository,
    private val getDiagnosticEventRequest: GetDiagnosticEventRequest,
    private val lifecycleDataSource: LifecycleDataSource,
) {

    fun invoke(listener: IUnityAdsInitializationListener?) {
        listener?.let {
            // The callback runs inside Utilities.wrapCustomerListener instead of being called
            // directly. A null listener skips notification, but the failure is still reported.
            Utilities.wrapCustomerListener {
                it.onInitializationFailed(
                    UnityAds.UnityAdsInitializationError.INVALID_ARGUMENT,
                    "Unity Ads SDK initialization failed: Application context is not set."
                )
            }
        }
        reportFailure(newApi = false)
    }

    fun invoke(listener: InitializationListener?) {
        listener?.let {
            Utilities.wrapCustomerListener {
                // The newer listener has no separate failure callback, so the failure arrives
                // through onInitializationComplete as a UnityAdsError carrying the public
                // missing-context error code number.
                it.onInitializationComplete(
                    UnityAdsError(
                        ErrorOuterClass.PublicErrorCode.PUBLIC_ERROR_CODE_INIT_MISSING_CONTEXT.number,
                        "Unity Ads SDK initialization failed: Application context is not set."
                    )
                )
            }
        }
        reportFailure(newApi = true)
    }

    /**
     * Logs the error and adds a failure-time diagnostic event. Its tags record the reason
     * context_null, that this is not a retry, which API style was used and whether the app is in
     * the foreground; the numeric value is 0.0 and the other arguments are null.
     */
    private fun reportFailure(newApi: Boolean) {
        DeviceLog.error("Unity Ads SDK initialization failed: Application context is not set.")
        diagnosticEventRepository.addDiagnosticEvent(
            getDiagnosticEventRequest(
                DiagnosticEventRequestOuterClass.DiagnosticEventType.DIAGNOSTIC_EVENT_TYPE_NATIVE_INITIALIZATION_FAILURE_TIME,
                null,
                mapOf(
                    "operation" to OperationType.INITIALIZATION.toString(),
                    "reason" to "context_null",
                    "source" to "api",
                    "is_retry" to "false",
                    "new_api" to newApi.toString(),
                    "app_active" to lifecycleDataSource.appIsForeground().toString(),
                ),
                null,
                0.0,
                null,
                null,
                null,
                null,
                null,
            )
        )
    }
}
