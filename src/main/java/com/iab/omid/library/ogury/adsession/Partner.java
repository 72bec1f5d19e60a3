/*
 * Holds a name and a version. Both are checked once in the factory and then never change.
 */
package com.iab.omid.library.ogury.adsession;

/**
 * The integration partner named to measurement scripts.
 */
public final class Partner {
    private final String name;
    private final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static Partner createPartner(String name, String version) {
        // Values that are only whitespace are rejected, but valid values are stored untrimmed, so
        // " 1.0 " is kept as " 1.0 ".
        if (name == null || name.trim().isEmpty() || version == null || version.trim().isEmpty()) {
            throw new IllegalArgumentException("Partner name and version must be non-empty");
        }
        return new Partner(name, version);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
