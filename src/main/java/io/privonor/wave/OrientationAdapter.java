/*
 * Maps wire numbers to Orientation constants for Wire's enum decoding: 1 is PORTRAIT and 2 is
 * LANDSCAPE.
 */
package io.privonor.wave;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;

import kotlin.reflect.KClass;

public final class OrientationAdapter extends EnumAdapter<Orientation> {
    public OrientationAdapter(KClass<Orientation> type, Syntax syntax) {
        super(type, syntax, null);
    }

    @Override
    public Orientation fromValue(int value) {
        Orientation.Companion.getClass();
        switch(value) {
            case 1:
                return Orientation.PORTRAIT;
            case 2:
                return Orientation.LANDSCAPE;
            default:
                // Any other number, including 0, returns null, which Wire's EnumAdapter reports as
                // an unknown enum constant.
                return null;
        }
    }
}
