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

    /** Sets the invoker that getInvoker returns for the name; only "net" is recognised. */
    public static void register(String name, Invoker invoker) {
        if (name.equals("net")) {
            UrlHeaderInjector.netInvoker = invoker;
        }
    }
}
