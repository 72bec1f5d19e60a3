package io.privonor.wave;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;

import kotlin.reflect.KClass;

/**
 * Maps wire integers 0 to 6 to TrackingListener values.
 */
public final class AdNetworkAdapter extends EnumAdapter<TrackingListener> {
    @Override // com.squareup.wire.EnumAdapter
    public final TrackingListener fromValue(int i) {
        // The numeric codes belong to the wire format; changing a mapping alters the meaning of
        // values already encoded.
        switch (i) {
            case 0:
                return TrackingListener.UNSUPPORTED;
            case 1:
                return TrackingListener.NONE;
            case 2:
                return TrackingListener.PRIVONOR;
            case 3:
                return TrackingListener.MINTEGRAL;
            case 4:
                return TrackingListener.VUNGLE;
            case 5:
                return TrackingListener.META;
            case 6:
                return TrackingListener.PANGLE;
            default:
                // Any other code returns null, which EnumAdapter treats as an unrecognised value.
                return null;
        }
    }

    /**
     * The third argument is the default value EnumAdapter uses for this enum.
     */
    public AdNetworkAdapter(KClass<TrackingListener> kClass, Syntax syntax, TrackingListener trackingListener) {
        super(kClass, syntax, trackingListener);
    }
}
