/*
 * Maps wire integers to Endpoint constants for Wire: 0 gives VIEW_THROUGH_ADS, 1 gives
 * STOREKIT_RENDERED_ADS, and any other value gives null.
 */
package io.privonor.wave;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class RenderingTypeAdapter extends EnumAdapter {
    /**
     * The given endpoint is passed to the base as the enum's identity value.
     */
    public RenderingTypeAdapter(KClass kClass, Syntax syntax, Endpoint endpoint) {
        super(kClass, syntax, endpoint);
    }

    @Override
    public final WireEnum fromValue(int i) {
        Endpoint.Companion.getClass();
        if (i == 0) {
            return Endpoint.VIEW_THROUGH_ADS;
        }
        if (i != 1) {
            return null;
        }
        return Endpoint.STOREKIT_RENDERED_ADS;
    }
}
