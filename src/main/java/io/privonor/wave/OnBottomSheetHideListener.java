package io.privonor.wave;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Called once the bottom sheet has slid out. */
public interface OnBottomSheetHideListener extends Function0<Unit> {
}
