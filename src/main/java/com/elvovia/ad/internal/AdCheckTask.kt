package com.elvovia.ad.internal

import com.elvovia.ad.internal.ad_check.AdCheckErrorListener
import com.elvovia.ad.internal.ad_check.AdCheckListener
import com.elvovia.ad.internal.context.LoadingContext

/**
 * Runs one ad check and hands its outcome or error to the listeners on the running thread.
 */
internal class AdCheckTask(
    private val dispatcher: AdCheckDispatcher,
    private val loadingContext: LoadingContext,
    private val errorListener: AdCheckErrorListener,
    private val listener: AdCheckListener
) : Runnable {
    override fun run() {
        val result = dispatcher.check(loadingContext)
        if (result.isSuccess) {
            listener.onAdCheckResult(result.value!!)
        } else {
            errorListener.onAdCheckError(result.error!!)
        }
    }
}
