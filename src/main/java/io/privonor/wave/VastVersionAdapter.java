/*
 * Wire enum adapter that turns protobuf numbers 1 to 16 back into BidType constants. EnumAdapter
 * handles the varint and calls fromValue on each number it reads.
 */
package io.privonor.wave;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;

import kotlin.reflect.KClass;

public final class VastVersionAdapter extends EnumAdapter<BidType> {
    public VastVersionAdapter(KClass kClass, Syntax syntax) {
        // No identity constant is given, so no BidType stands for an omitted value.
        super(kClass, syntax, null);
    }

    public final BidType fromValue(int i) {
        BidType.Companion.getClass();
        // Numbering is not grouped by version: 4 to 6 are the wrappers of 1 to 3. From 7 on, each
        // version and its wrapper take an odd number and the even number after it, so 12 gives
        // VAST_4_1_WRAPPER.
        switch (i) {
            case 1:
                return BidType.VAST_1_0;
            case 2:
                return BidType.VAST_2_0;
            case 3:
                return BidType.VAST_3_0;
            case 4:
                return BidType.VAST_1_0_WRAPPER;
            case 5:
                return BidType.VAST_2_0_WRAPPER;
            case 6:
                return BidType.VAST_3_0_WRAPPER;
            case 7:
                return BidType.VAST_4_0;
            case 8:
                return BidType.VAST_4_0_WRAPPER;
            case 9:
                return BidType.DAAST_1_0;
            case 10:
                return BidType.DAAST_1_0_WRAPPER;
            case 11:
                return BidType.VAST_4_1;
            case 12:
                return BidType.VAST_4_1_WRAPPER;
            case 13:
                return BidType.VAST_4_2;
            case 14:
                return BidType.VAST_4_2_WRAPPER;
            case 15:
                return BidType.VAST_4_3;
            case 16:
                return BidType.VAST_4_3_WRAPPER;
            // 0, negatives and numbers above 16 all give null.
            default:
                return null;
        }
    }
}
