/*
 * Base class whose default invoke never returns normally.
 */
package com.bytedance.sdk.openadsdk.urlhook;

public abstract class AbstractInvoker implements Invoker {

    @Override
    public <T> T invoke(int type, Object... args) {
        throw null;
    }

}
