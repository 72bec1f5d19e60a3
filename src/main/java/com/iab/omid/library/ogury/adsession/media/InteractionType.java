/*
 * Kinds of user interaction with an ad. toString gives the wire value, so INVITATION_ACCEPTED
 * becomes "invitationAccept".
 */
package com.iab.omid.library.ogury.adsession.media;

public enum InteractionType {
    CLICK("click"),
    INVITATION_ACCEPTED("invitationAccept");

    private final String value;

    InteractionType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
