/*
 * When an impression is counted for a session. toString gives the JSON wire value, so
 * BEGIN_TO_RENDER becomes "beginToRender".
 */
package com.iab.omid.library.ogury.adsession;

public enum ImpressionType {
    DEFINED_BY_JAVASCRIPT("definedByJavaScript"),
    BEGIN_TO_RENDER("beginToRender"),
    VIEWABLE("viewable");

    private final String value;

    ImpressionType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
