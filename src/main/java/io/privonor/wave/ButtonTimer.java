package io.privonor.wave;

/** Countdown styles of CountDownView: a bare ring, a ring with text, or text only. */
public enum ButtonTimer {
    CIRCLE,
    REWARD_CIRCLE,
    SKIP_CIRCLE,
    REWARD,
    SKIP
}
