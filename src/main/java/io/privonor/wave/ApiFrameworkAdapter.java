/*
 * Maps ApiFramework's integer wire values back to enum constants for Wire's enum decoding,
 * returning null when a value has no constant.
 */
package io.privonor.wave;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;

import kotlin.reflect.KClass;

public final class ApiFrameworkAdapter extends EnumAdapter<ApiFramework> {
    /**
     * Null is passed as the enum's identity value.
     */
    public ApiFrameworkAdapter(KClass<ApiFramework> kClass, Syntax syntax) {
        super(kClass, syntax, null);
    }

    /**
     * Only values 1 through 7 map to constants; 0, negatives and anything above 7 fall to default
     * and yield null rather than throwing.
     */
    public ApiFramework fromValue(int value) {
        switch (value) {
            case 1:
                return ApiFramework.VPAID_1;
            case 2:
                return ApiFramework.VPAID_2;
            case 3:
                return ApiFramework.MRAID_1;
            case 4:
                return ApiFramework.ORMMA;
            case 5:
                return ApiFramework.MRAID_2;
            case 6:
                return ApiFramework.MRAID_3;
            case 7:
                return ApiFramework.OMID_1;
            default:
                return null;
        }
    }
}
