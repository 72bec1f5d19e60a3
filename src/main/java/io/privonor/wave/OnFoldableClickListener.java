package io.privonor.wave;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Called when the body or the call-to-action of a FoldableBannerView is tapped. */
public interface OnFoldableClickListener extends Function0<Unit> {
}
