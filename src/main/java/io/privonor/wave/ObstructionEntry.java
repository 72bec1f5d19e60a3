package io.privonor.wave;

import android.view.View;

import com.iab.omid.library.ogury.adsession.FriendlyObstructionPurpose;

/**
 * A view drawn over an ad that measurement should not count against its viewability, with why it
 * is there and a short reason name.
 */
public final class ObstructionEntry {
    public final View view;
    public final FriendlyObstructionPurpose purpose;
    public final String reason;

    public ObstructionEntry(View view, FriendlyObstructionPurpose purpose, String reason) {
        this.view = view;
        this.purpose = purpose;
        this.reason = reason;
    }
}
