package io.privonor.wave;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Told each new PlayerState of a video player.
 */
public interface StateListener extends Function1<PlayerState, Unit> {
}
