package io.privonor.wave;

/**
 * A named key for log and event extras (AdId, PlacementID, CreativeID...). It is plain text like
 * {@link WrappedText}; subclasses are singletons that compare by type.
 */
public abstract class KeyType extends WrappedText {
    public KeyType(String name) {
        super(name);
    }

    public KeyType(String name, int marker) {
        super(name, marker);
    }
}
