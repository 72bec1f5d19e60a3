/*
 * Abstract base; the int constructor discards its argument and chains to the no-argument
 * constructor.
 */
package io.privonor.wave;

public abstract class AbstractBase {

    public AbstractBase(int marker) {
        this();
    }

    public AbstractBase() {}
}
