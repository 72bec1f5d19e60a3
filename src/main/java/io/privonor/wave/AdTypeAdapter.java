/*
 * Wire enum adapter that turns wire integers into AdType4 constants for decoding. fromValue is the
 * only mapping, and the superclass is built with the class, syntax and an AdType4 value passed in.
 */
package io.privonor.wave;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class AdTypeAdapter extends EnumAdapter {
    @Override
    public final WireEnum fromValue(int value) {
        AdType4 adType4;
        AdType4.Companion.getClass();
        // 0 gives VIEW_THROUGH_ADS and 1 gives STOREKIT_RENDERED_ADS. Any other number, such as 2,
        // gives null, which Wire's EnumAdapter reports as an unknown enum constant.
        if (value != 0) {
            if (value != 1) {
                adType4 = null;
            } else {
                adType4 = AdType4.STOREKIT_RENDERED_ADS;
            }
        } else {
            adType4 = AdType4.VIEW_THROUGH_ADS;
        }
        return adType4;
    }

    public AdTypeAdapter(KClass kClass, Syntax syntax, AdType4 adType4) {
        super(kClass, syntax, adType4);
    }
}
