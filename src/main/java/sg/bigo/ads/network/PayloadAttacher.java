package sg.bigo.ads.network;

/** Adds extra data (or none, for null) to an outgoing request's payload and returns what it could not deliver. */
public interface PayloadAttacher {
    String attach(String payload);
}
