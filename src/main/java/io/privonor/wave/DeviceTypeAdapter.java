/*
 * Maps DeviceType's integer wire values back to enum constants for Wire's enum decoding, returning
 * null when a value has no constant.
 */
package io.privonor.wave;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;

import kotlin.reflect.KClass;

public final class DeviceTypeAdapter extends EnumAdapter<DeviceType> {
    /**
     * Null is passed as the enum's identity value.
     */
    public DeviceTypeAdapter(KClass<DeviceType> kClass, Syntax syntax) {
        super(kClass, syntax, null);
    }

    /**
     * Only values 1 through 7 map to constants; 0, negatives and larger values fall to default and
     * yield null rather than throwing.
     */
    public DeviceType fromValue(int value) {
        switch (value) {
            case 1:
                return DeviceType.MOBILE;
            case 2:
                return DeviceType.PERSONAL_COMPUTER;
            case 3:
                return DeviceType.CONNECTED_TV;
            case 4:
                return DeviceType.HIGHEND_PHONE;
            case 5:
                return DeviceType.TABLET;
            case 6:
                return DeviceType.CONNECTED_DEVICE;
            case 7:
                return DeviceType.SET_TOP_BOX;
            default:
                return null;
        }
    }
}
