package io.privonor.wave

/** How the countdown before the close button is drawn, as the ad's skip settings name it. */
enum class CountdownStyle {
   CIRCLE,
   REWARD,
   REWARD_CIRCLE,
}
