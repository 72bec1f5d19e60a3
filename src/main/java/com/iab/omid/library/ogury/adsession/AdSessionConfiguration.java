/*
 * Holds the fixed choices of one ad session: the creative type, the impression type, and which
 * side signals impressions and media events. The factory checks the inputs and the private
 * constructor fills in defaults, so every instance it builds has non-null fields and an impression
 * owner other than NONE. toJsonObject writes these choices as the lowercase names of their enums.
 */
package com.iab.omid.library.ogury.adsession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a session measures and who signals its impression and media events.
 */
public final class AdSessionConfiguration {
    private final CreativeType creativeType;
    private final ImpressionType impressionType;
    private final Owner impressionOwner;
    private final Owner mediaEventsOwner;
    private final boolean isolateVerificationScripts;

    private AdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType, Owner impressionOwner,
                                   Owner mediaEventsOwner, boolean isolateVerificationScripts) {
        this.creativeType = creativeType;
        this.impressionType = impressionType;
        this.impressionOwner = impressionOwner;
        // A null media events owner becomes NONE, so isNativeMediaEventsOwner returns false and
        // the JSON holds "none" instead of failing on null.
        this.mediaEventsOwner = mediaEventsOwner == null ? Owner.NONE : mediaEventsOwner;
        this.isolateVerificationScripts = isolateVerificationScripts;
    }

    /**
     * Every session has an impression, so its owner cannot be NONE.
     */
    public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType,
                                                                      ImpressionType impressionType,
                                                                      Owner impressionOwner, Owner mediaEventsOwner,
                                                                      boolean isolateVerificationScripts) {
        // The impression fields are checked before the NONE test, so a null owner gets the
        // "required" message.
        if (creativeType == null || impressionType == null || impressionOwner == null) {
            throw new IllegalArgumentException("Creative type, impression type and impression owner are required");
        }
        if (impressionOwner == Owner.NONE) {
            throw new IllegalArgumentException("Impression owner is none");
        }
        return new AdSessionConfiguration(creativeType, impressionType, impressionOwner, mediaEventsOwner,
                isolateVerificationScripts);
    }

    public boolean isNativeImpressionOwner() {
        return impressionOwner == Owner.NATIVE;
    }

    public boolean isNativeMediaEventsOwner() {
        return mediaEventsOwner == Owner.NATIVE;
    }

    public JSONObject toJsonObject() throws JSONException {
        // Each enum's toString gives its wire name, for example HTML_DISPLAY becomes "htmlDisplay"
        // and NATIVE becomes "native".
        return new JSONObject().put("creativeType", creativeType.toString())
                .put("impressionType", impressionType.toString())
                .put("impressionOwner", impressionOwner.toString())
                .put("mediaEventsOwner", mediaEventsOwner.toString())
                .put("isolateVerificationScripts", isolateVerificationScripts);
    }
}
