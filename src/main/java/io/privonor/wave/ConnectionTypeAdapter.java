/*
 * Wire enum adapter for ConnectionKind. EnumAdapter reads and writes the varint and calls
 * fromValue to turn each number it reads back into a constant.
 */
package io.privonor.wave;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;

import kotlin.reflect.KClass;

/**
 * Wire enum adapter mapping wire numbers 0 to 7 to ConnectionKind.
 */
public final class ConnectionTypeAdapter extends EnumAdapter<ConnectionKind> {
    public ConnectionTypeAdapter(KClass kClass, Syntax syntax, ConnectionKind connectionType) {
        super(kClass, syntax, connectionType);
    }

    public final ConnectionKind fromValue(int i) {
        // Only reads the Companion field; the returned class is discarded.
        ConnectionKind.Companion.getClass();
        switch (i) {
            case 0:
                return ConnectionKind.CONNECTION_UNKNOWN;
            case 1:
                return ConnectionKind.ETHERNET;
            case 2:
                return ConnectionKind.WIFI;
            case 3:
                return ConnectionKind.CELL_UNKNOWN;
            case 4:
                return ConnectionKind.CELL_2G;
            case 5:
                return ConnectionKind.CELL_3G;
            case 6:
                return ConnectionKind.CELL_4G;
            case 7:
                return ConnectionKind.CELL_5G;
            // Any other number, such as 8 or -1, yields null, which EnumAdapter reports as an
            // unknown enum constant.
            default:
                return null;
        }
    }
}
