// Stand-in for the Open Measurement SDK classes the ad code calls (not served by any registry): one measured ad: its view, the views allowed to cover it, and whether it runs.
package com.iab.omid.library.adjoeio.adsession;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AdSession {
    public final AdSessionConfiguration configuration;
    public final AdSessionContext context;
    public final Map<View, FriendlyObstructionPurpose> friendlyObstructions = new LinkedHashMap<>();
    public WeakReference<View> adView;
    public boolean started;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (configuration == null || context == null) {
            throw new IllegalArgumentException("Configuration and context are required");
        }
        return new AdSession(configuration, context);
    }

    public void registerAdView(View view) {
        adView = new WeakReference<>(view);
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        if (view != null) {
            friendlyObstructions.put(view, purpose);
        }
    }

    public void start() {
        started = true;
    }
}
