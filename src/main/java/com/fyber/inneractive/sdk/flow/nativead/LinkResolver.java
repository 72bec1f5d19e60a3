package com.fyber.inneractive.sdk.flow.nativead;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fyber.inneractive.sdk.click.ClickResult;
import com.fyber.inneractive.sdk.click.ClickResultListener;
import com.fyber.inneractive.sdk.click.ClickStatus;
import com.fyber.inneractive.sdk.util.ClickOrigin;
import com.fyber.inneractive.sdk.util.IAlog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Resolves a click link: an http(s) link is followed through its redirects and the page it ends on is opened;
 * another scheme (an app or store link) is opened as is. When the link can't be opened the result is FAILED if a
 * fallback is allowed; otherwise the link itself is handed to the system as a last try.
 */
public class LinkResolver {

    private static final String logTag = IAlog.tag(LinkResolver.class);

    private final Context context;

    public LinkResolver(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Runs on the calling thread (a background one: it goes to the network). */
    public void resolve(String url, boolean allowFallback, ClickOrigin origin, ClickResultListener listener) {
        String target = url;
        boolean ok;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            target = followRedirects(url);
            ok = target != null && open(target);
        } else {
            ok = open(url);
        }
        if (!ok && !allowFallback) {
            target = url;
            ok = open(url);
        }
        IAlog.verbose("%sResolved %s (origin %s) to %s: %s", logTag, url, origin, target, ok);
        listener.onClickResult(new ClickResult(ok ? ClickStatus.SUCCESS : ClickStatus.FAILED, target != null ? target : url));
    }

    /** The URL the link ends on, or null when it answers with an error or can't be reached. */
    private static String followRedirects(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            return code < 400 ? connection.getURL().toString() : null;
        } catch (IOException | RuntimeException e) {
            IAlog.verbose("%sFailed to resolve %s: %s", logTag, url, e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private boolean open(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
