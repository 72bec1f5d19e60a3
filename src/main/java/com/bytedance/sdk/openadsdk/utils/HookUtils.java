package com.bytedance.sdk.openadsdk.utils;

import com.bytedance.sdk.openadsdk.urlhook.InvokerRegistry;

/** Request hooks are on once the host has registered a "net" invoker. */
public final class HookUtils {

    private HookUtils() {
    }

    public static boolean isEnabled() {
        return InvokerRegistry.getInvoker("net") != null;
    }
}
