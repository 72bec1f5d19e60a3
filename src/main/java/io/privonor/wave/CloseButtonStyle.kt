package io.privonor.wave

/** Picks the countdown view's style for a close button. */
object CloseButtonStyle {
   /** The reward styles are kept for rewardable ads; other ads count down to a plain skip. */
   @JvmStatic
   fun from(style: CountdownStyle, isRewardable: Boolean): ButtonTimer = when (style) {
      CountdownStyle.CIRCLE -> ButtonTimer.CIRCLE
      CountdownStyle.REWARD -> if (isRewardable) ButtonTimer.REWARD else ButtonTimer.SKIP
      CountdownStyle.REWARD_CIRCLE -> if (isRewardable) ButtonTimer.REWARD_CIRCLE else ButtonTimer.SKIP_CIRCLE
   }
}
