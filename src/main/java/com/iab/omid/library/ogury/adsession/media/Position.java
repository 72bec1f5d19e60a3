/*
 * Where a video ad plays relative to content. VastProperties writes toString into its JSON, for
 * example "midroll".
 */
package com.iab.omid.library.ogury.adsession.media;

public enum Position {
    PREROLL("preroll"),
    MIDROLL("midroll"),
    POSTROLL("postroll"),
    STANDALONE("standalone");

    private final String value;

    Position(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
