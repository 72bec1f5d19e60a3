package io.privonor.wave

/** The button that ends a creative, as the ad's skip settings name it. */
enum class CloseType {
   FAST_FORWARD,
   SKIP,
   CLOSE,
   REWARD_GRANTED_SKIP,
   REWARD_GRANTED_CLOSE,
}
