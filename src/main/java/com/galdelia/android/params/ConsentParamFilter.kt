package com.galdelia.android.params

/** Holds the user's consent state; an explicit opt-out stops purchase tracking. */
class ConsentParamFilter {

    @Volatile
    @JvmField
    var consentState: ConsentState = ConsentState.UNKNOWN

    enum class ConsentState {
        UNKNOWN,
        EXPLICIT_OPTOUT,
    }
}
