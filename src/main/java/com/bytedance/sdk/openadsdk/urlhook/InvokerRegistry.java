package com.bytedance.sdk.openadsdk.urlhook;

public class InvokerRegistry {

    public static Invoker getInvoker(String name) {
        // Only "net" is recognised, and a null name throws a NullPointerException.
        if (name.equals("net")) {
            return UrlHeaderInjector.netInvoker;
        } else {
            return null;
        }
    }
}
