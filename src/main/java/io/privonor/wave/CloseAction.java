package io.privonor.wave;

/** What a DismissButtonView shows: a plain icon or a reward label with an icon. */
public enum CloseAction {
    FAST_FORWARD,
    CLOSE,
    REWARD_CLOSE,
    SKIP,
    REWARD_SKIP
}
