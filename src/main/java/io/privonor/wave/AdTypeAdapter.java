/*
 * Converts wire integers into FidelityType constants for a Wire enum adapter, returning null for
 * values it does not know.
 */
package io.privonor.wave;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

/**
 * Maps wire integers to FidelityType constants.
 */
public final class AdTypeAdapter extends EnumAdapter {
    @Override
    public final WireEnum fromValue(int value) {
        FidelityType fidelityType;
        FidelityType.Companion.getClass();
        // Value 0 gives VIEW_THROUGH_ADS and value 1 gives STOREKIT_RENDERED_ADS; any other value,
        // such as 7, falls through to null.
        if (value != 0) {
            if (value != 1) {
                fidelityType = null;
            } else {
                fidelityType = FidelityType.STOREKIT_RENDERED_ADS;
            }
        } else {
            fidelityType = FidelityType.VIEW_THROUGH_ADS;
        }
        return fidelityType;
    }

    /**
     * The FidelityType argument is handed to EnumAdapter as its identity value.
     */
    public AdTypeAdapter(KClass kClass, Syntax syntax, FidelityType fidelityType) {
        super(kClass, syntax, fidelityType);
    }
}
