package com.unity3d.ads.core.domain

import com.unity3d.services.core.misc.Utilities

/** Runs a customer callback on the main thread; what it throws does not reach the SDK. */
class SafeCallbackInvoke {
    operator fun invoke(block: () -> Unit) = Utilities.wrapCustomerListener(block)
}
