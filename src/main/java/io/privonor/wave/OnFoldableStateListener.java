package io.privonor.wave;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Receives the new expanded state of a FoldableBannerView. */
public interface OnFoldableStateListener extends Function1<Boolean, Unit> {
}
