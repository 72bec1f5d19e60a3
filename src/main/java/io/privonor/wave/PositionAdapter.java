/*
 * Maps wire integers to ClientInfo position constants for the Wire enum adapter, where 1 to 8
 * cover the four corners and the four edge centres.
 */
package io.privonor.wave;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class PositionAdapter extends EnumAdapter {
    /**
     * null is passed to the base, so no identity value is given.
     */
    public PositionAdapter(KClass kClass, Syntax syntax) {
        super(kClass, syntax, null);
    }

    @Override
    public final WireEnum fromValue(int i) {
        ClientInfo.Companion.getClass();
        switch (i) {
            case 1:
                return ClientInfo.TOP_LEFT;
            case 2:
                return ClientInfo.TOP_RIGHT;
            case 3:
                return ClientInfo.BOTTOM_LEFT;
            case 4:
                return ClientInfo.BOTTOM_RIGHT;
            case 5:
                return ClientInfo.TOP_CENTER;
            case 6:
                return ClientInfo.BOTTOM_CENTER;
            case 7:
                return ClientInfo.LEFT_CENTER;
            case 8:
                return ClientInfo.RIGHT_CENTER;
            default:
                // Zero and any number outside 1 to 8 have no constant, so null is returned and the
                // base adapter treats the value as unrecognised.
                return null;
        }
    }
}
