/*
 * Size or mode of a video player. toString gives the wire value that MediaEvents.playerStateChange
 * sends, for example "fullscreen".
 */
package com.iab.omid.library.ogury.adsession.media;

public enum PlayerState {
    MINIMIZED("minimized"),
    COLLAPSED("collapsed"),
    NORMAL("normal"),
    EXPANDED("expanded"),
    FULLSCREEN("fullscreen");

    private final String value;

    PlayerState(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
