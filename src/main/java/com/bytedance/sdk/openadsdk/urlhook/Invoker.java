/*
 * Dispatches a call by integer type code, returning a caller-typed result.
 */
package com.bytedance.sdk.openadsdk.urlhook;

public interface Invoker {
    <T> T invoke(int type, Object... args);
}
