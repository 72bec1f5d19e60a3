/*
 * Video ad properties for the loaded event. The two factories decide the skip fields: a skippable
 * ad has an offset, and a non-skippable one has no offset.
 */
package com.iab.omid.library.ogury.adsession.media;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video ad properties sent with the loaded event.
 */
public final class VastProperties {
    private final boolean skippable;
    private final Float skipOffset;
    private final boolean autoPlay;
    private final Position position;

    private VastProperties(boolean skippable, Float skipOffset, boolean autoPlay, Position position) {
        this.skippable = skippable;
        this.skipOffset = skipOffset;
        this.autoPlay = autoPlay;
        this.position = position;
    }

    public static VastProperties createVastPropertiesForSkippableMedia(float skipOffset, boolean isAutoPlay,
                                                                       Position position) {
        // The float is boxed to a Float, so the offset is never null here.
        return new VastProperties(true, skipOffset, isAutoPlay, position);
    }

    public static VastProperties createVastPropertiesForNonSkippableMedia(boolean isAutoPlay, Position position) {
        return new VastProperties(false, null, isAutoPlay, position);
    }

    public JSONObject toJsonObject() {
        try {
            // putOpt leaves out "skipOffset" for non-skippable media. A NaN or infinite offset
            // makes put throw, which becomes IllegalArgumentException. A null position is written
            // as "null".
            return new JSONObject().put("skippable", skippable).putOpt("skipOffset", skipOffset)
                    .put("autoPlay", autoPlay).put("position", String.valueOf(position));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
