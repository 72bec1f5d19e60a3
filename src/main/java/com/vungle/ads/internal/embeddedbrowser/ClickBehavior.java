/*
 * Abstract base whose int constructor ignores its value and delegates to the no-argument
 * constructor.
 */
package com.vungle.ads.internal.embeddedbrowser;

public abstract class ClickBehavior {
    public ClickBehavior() {}

    public ClickBehavior(int marker) {
        this();
    }
}
