package io.privonor.wave;

/** What a DismissButtonView shows: a plain icon or a reward label with an icon. */
public enum CloseAction {
    FAST_FORWARD,
    CLOSE,
    REWARD_CLOSE,
    SKIP,
    REWARD_SKIP;

    /** The reward buttons are shown only for rewardable ads; other ads get the plain one. */
    public static CloseAction from(CloseType closeType, boolean isRewardable) {
        switch (closeType) {
            case FAST_FORWARD:
                return FAST_FORWARD;
            case SKIP:
                return SKIP;
            case REWARD_GRANTED_SKIP:
                return isRewardable ? REWARD_SKIP : SKIP;
            case REWARD_GRANTED_CLOSE:
                return isRewardable ? REWARD_CLOSE : CLOSE;
            default:
                return CLOSE;
        }
    }
}
