/*
 * Kinds of creative a session can measure. toString gives the camelCase wire value, so
 * NATIVE_DISPLAY becomes "nativeDisplay".
 */
package com.iab.omid.library.ogury.adsession;

public enum CreativeType {
    DEFINED_BY_JAVASCRIPT("definedByJavaScript"),
    HTML_DISPLAY("htmlDisplay"),
    NATIVE_DISPLAY("nativeDisplay"),
    VIDEO("video");

    private final String value;

    CreativeType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
