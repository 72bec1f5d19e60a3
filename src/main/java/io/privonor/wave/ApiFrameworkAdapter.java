package io.privonor.wave;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;

import kotlin.reflect.KClass;

public final class ApiFrameworkAdapter extends EnumAdapter<ApiFramework2> {
    public ApiFrameworkAdapter(KClass<ApiFramework2> kClass, Syntax syntax) {
        super(kClass, syntax, null);
    }

    public ApiFramework2 fromValue(int value) {
        switch (value) {
            case 1:
                return ApiFramework2.VPAID_1;
            case 2:
                return ApiFramework2.VPAID_2;
            case 3:
                return ApiFramework2.MRAID_1;
            case 4:
                return ApiFramework2.ORMMA;
            case 5:
                return ApiFramework2.MRAID_2;
            case 6:
                return ApiFramework2.MRAID_3;
            case 7:
                return ApiFramework2.OMID_1;
            default:
                return null;
        }
    }
}
