/*
 * Turns Wire enum numbers into AdNetwork constants. The constructor passes the class, the syntax
 * and an identity value straight to the Wire EnumAdapter base.
 */
package io.privonor.wave;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;

import kotlin.reflect.KClass;

/**
 * Maps wire integers 0 to 6 to AdNetwork values.
 */
public final class AdNetworkAdapter extends EnumAdapter<AdNetwork> {
    @Override // com.squareup.wire.EnumAdapter
    public final AdNetwork fromValue(int i) {
        switch (i) {
            case 0:
                return AdNetwork.UNSUPPORTED;
            case 1:
                return AdNetwork.NONE;
            case 2:
                return AdNetwork.PRIVONOR;
            case 3:
                return AdNetwork.MINTEGRAL;
            case 4:
                return AdNetwork.VUNGLE;
            case 5:
                return AdNetwork.META;
            case 6:
                return AdNetwork.PANGLE;
            // Any other number, such as 7 or -1, returns null, so no AdNetwork is produced for it.
            default:
                return null;
        }
    }

    public AdNetworkAdapter(KClass<AdNetwork> kClass, Syntax syntax, AdNetwork adNetwork) {
        super(kClass, syntax, adNetwork);
    }
}
