package com.iab.omid.library.ogury.adsession;

/**
 * Which side signals a kind of event: the app (native), the creative's script, or nobody.
 */
public enum Owner {
    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");

    private final String value;

    Owner(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
