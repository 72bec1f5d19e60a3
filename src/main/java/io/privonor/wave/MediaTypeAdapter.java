/*
 * Maps wire numbers 1 to 10 to AssetType constants for Wire enum decoding. Any other number
 * returns null, which EnumAdapter reports as EnumConstantNotFoundException, so a caller can keep
 * the number as an unknown field.
 */
package io.privonor.wave;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class MediaTypeAdapter extends EnumAdapter {
    public MediaTypeAdapter(KClass type, Syntax syntax) {
        super(type, syntax, null);
    }

    @Override // com.squareup.wire.EnumAdapter
    public final WireEnum fromValue(int value) {
        AssetType.Companion.getClass();
        switch (value) {
            case 1:
                return AssetType.MP4;
            case 2:
                return AssetType.WEBP;
            case 3:
                return AssetType.VIDEO;
            case 4:
                return AssetType.PNG;
            case 5:
                return AssetType.JPG;
            case 6:
                return AssetType.GIF;
            case 7:
                return AssetType.IMAGE;
            case 8:
                return AssetType.HTML;
            case 9:
                return AssetType.ZIP;
            case 10:
                return AssetType.OTHER;
            default:
                return null;
        }
    }
}
