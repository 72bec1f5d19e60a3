package io.privonor.wave;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;

import kotlin.reflect.KClass;

/**
 * Wire enum adapter mapping wire numbers 0 to 7 to ConnectionType.
 */
public final class ConnectionTypeAdapter extends EnumAdapter<ConnectionType> {
    public ConnectionTypeAdapter(KClass kClass, Syntax syntax, ConnectionType connectionType) {
        super(kClass, syntax, connectionType);
    }

    /**
     * Unlisted numbers return null, which the caller treats as an unknown enum value rather than
     * an error.
     */
    public final ConnectionType fromValue(int i) {
        ConnectionType.Companion.getClass();
        switch (i) {
            case 0:
                return ConnectionType.CONNECTION_UNKNOWN;
            case 1:
                return ConnectionType.ETHERNET;
            case 2:
                return ConnectionType.WIFI;
            case 3:
                return ConnectionType.CELL_UNKNOWN;
            case 4:
                return ConnectionType.CELL_2G;
            case 5:
                return ConnectionType.CELL_3G;
            case 6:
                return ConnectionType.CELL_4G;
            case 7:
                return ConnectionType.CELL_5G;
            default:
                return null;
        }
    }
}
