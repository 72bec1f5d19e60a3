package io.privonor.wave;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Called once the bottom sheet has slid in. */
public interface OnBottomSheetShowListener extends Function0<Unit> {
}
