/*
 * Sends video playback events for a session. The factory only accepts a session whose
 * configuration makes the app the media events owner. Every event method goes through publish,
 * which first calls the session's checkRunning and then passes the event name and an optional JSON
 * payload to its state publisher. Payloads are built with Data, which turns the checked
 * JSONException into an IllegalArgumentException.
 */
package com.iab.omid.library.ogury.adsession.media;

import com.iab.omid.library.ogury.adsession.AdSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video playback events of a session whose media events the app owns.
 */
public final class MediaEvents {
    private final AdSession adSession;

    private MediaEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static MediaEvents createMediaEvents(AdSession adSession) {
        if (adSession == null) {
            throw new IllegalArgumentException("AdSession is null");
        }
        // A configuration built with a null media events owner holds NONE, so it also fails here.
        if (!adSession.getConfiguration().isNativeMediaEventsOwner()) {
            throw new IllegalStateException("Media events are not owned by this AdSession");
        }
        return new MediaEvents(adSession);
    }

    public void start(float duration, float mediaPlayerVolume) {
        // NaN passes this test, because comparisons with NaN are false. JSONObject then rejects
        // it, so Data.put still throws IllegalArgumentException.
        if (duration <= 0) {
            throw new IllegalArgumentException("Invalid Media duration");
        }
        checkVolume(mediaPlayerVolume);
        publish("start", data().put("duration", duration).put("mediaPlayerVolume", mediaPlayerVolume));
    }

    public void firstQuartile() {
        publish("firstQuartile", null);
    }

    public void midpoint() {
        publish("midpoint", null);
    }

    public void thirdQuartile() {
        publish("thirdQuartile", null);
    }

    public void complete() {
        publish("complete", null);
    }

    public void pause() {
        publish("pause", null);
    }

    public void resume() {
        publish("resume", null);
    }

    public void bufferStart() {
        publish("bufferStart", null);
    }

    public void bufferFinish() {
        publish("bufferFinish", null);
    }

    public void skipped() {
        publish("skipped", null);
    }

    public void volumeChange(float mediaPlayerVolume) {
        checkVolume(mediaPlayerVolume);
        publish("volumeChange", data().put("mediaPlayerVolume", mediaPlayerVolume));
    }

    public void playerStateChange(PlayerState playerState) {
        // A null state is sent as the string "null", because String.valueOf is given a null
        // object.
        publish("playerStateChange", data().put("state", String.valueOf(playerState)));
    }

    public void adUserInteraction(InteractionType interactionType) {
        publish("adUserInteraction", data().put("interactionType", String.valueOf(interactionType)));
    }

    private static void checkVolume(float volume) {
        if (volume < 0 || volume > 1) {
            throw new IllegalArgumentException("Invalid Media volume");
        }
    }

    /**
     * Events without a payload pass null as the data.
     */
    private void publish(String type, Data data) {
        adSession.checkRunning();
        adSession.getStatePublisher().publishMediaEvent(type, data != null ? data.json : null);
    }

    private static Data data() {
        return new Data();
    }

    /** JSONObject.put without the checked exception, which only non-finite numbers raise. */
    private static final class Data {
        final JSONObject json = new JSONObject();

        /**
         * Returns this, so that puts can be chained.
         */
        Data put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }
    }
}
