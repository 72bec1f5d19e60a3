package io.privonor.wave

/** Stores the user's consent choice ([PrivonorAds.setHasUserConsent]) in the consent store. */
class SetUserConsentTask(private val hasUserConsent: Boolean) : () -> Unit {
    override fun invoke() {
        ServiceLocator.consentStore.hasUserConsent = hasUserConsent
    }
}

/** Stores the do-not-sell choice ([PrivonorAds.setDoNotSell]) in the consent store. */
class SetDoNotSellTask(private val doNotSell: Boolean) : () -> Unit {
    override fun invoke() {
        ServiceLocator.consentStore.doNotSell = doNotSell
    }
}

/** Stores whether the app is child-directed ([PrivonorAds.setCOPPA]) in the consent store. */
class SetCoppaTask(private val isChildDirected: Boolean) : () -> Unit {
    override fun invoke() {
        ServiceLocator.consentStore.isCoppa = isChildDirected
    }
}
