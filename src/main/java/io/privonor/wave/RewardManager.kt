package io.privonor.wave

/** Tells whether a loaded ad rewards the user, from the ad the repository holds under its id. */
class RewardManager(private val repository: LoadedAdRepository) {
   fun isRewardable(adId: String): Boolean = repository.ads[adId]?.isRewardable == true
}
