/*
 * Rewrites a request URL and adds request headers using the map returned by the invoker registered
 * as "net" when HookUtils reports it enabled; if any piece is missing, the original URL is kept.
 */
package com.bytedance.sdk.openadsdk.urlhook;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.utils.HookUtils;

import java.util.Map;

/**
 * URL 与请求头注入器
 */
public final class UrlHeaderInjector extends AbstractInvoker {

    public static Invoker netInvoker;


    public static String applyRemoteConfig(com.bytedance.sdk.component.network.request.RequestBuilder request, String url) {
        if (!HookUtils.isEnabled()) {
            return url;
        }
        Invoker netInvoker = InvokerRegistry.getInvoker("net");
        if(netInvoker == null) return url;
        // The result may hold a String under "url" and a String-to-String map under "header";
        // other value types fail at the casts below.
        Map<String, Object> urlAndHeader = netInvoker.invoke(1,url);
        if(urlAndHeader == null) return url;
        String newUrl = (String) urlAndHeader.get("url");
        // A null or empty "url" keeps the caller's URL, but headers are still applied.
        if(!TextUtils.isEmpty(newUrl)) url = newUrl;
        Map<String,String> header = (Map<String, String>) urlAndHeader.get("header");
        if(header == null) return url;
        // Headers go onto the request directly; only the URL is returned.
        for (String key : header.keySet()) {
            request.addHeader(key, header.get(key));
        }
        return url;
    }
}
