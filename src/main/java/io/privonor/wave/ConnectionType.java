package io.privonor.wave;

/**
 * Base type for connection kinds; both constructors do the same thing.
 */
public abstract class ConnectionType {
    public ConnectionType() {
        super();
    }

    /**
     * The int argument is ignored.
     */
    public ConnectionType(int i) {
        this();
    }
}
