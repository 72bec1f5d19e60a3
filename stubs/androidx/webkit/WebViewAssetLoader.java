// Stand-in for androidx.webkit.WebViewAssetLoader (not served by Maven Central): serves https://appassets.androidplatform.net/<path>
// from the handlers registered for the path's prefix, with android.webkit.WebResourceResponse.
package androidx.webkit;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class WebViewAssetLoader {
    private static final String DOMAIN = "appassets.androidplatform.net";
    private final Map<String, PathHandler> handlers;

    private WebViewAssetLoader(Map<String, PathHandler> handlers) {
        this.handlers = handlers;
    }

    public interface PathHandler {
        WebResourceResponse handle(String path);
    }

    /** Null when the URL is not on the asset domain or no handler's prefix matches, so the WebView loads it itself. */
    public WebResourceResponse shouldInterceptRequest(Uri url) {
        if (!"https".equals(url.getScheme()) || !DOMAIN.equals(url.getAuthority()) || url.getPath() == null) {
            return null;
        }
        for (Map.Entry<String, PathHandler> entry : handlers.entrySet()) {
            if (url.getPath().startsWith(entry.getKey())) {
                WebResourceResponse response = entry.getValue().handle(url.getPath().substring(entry.getKey().length()));
                if (response != null) {
                    return response;
                }
            }
        }
        return null;
    }

    public static final class Builder {
        private final Map<String, PathHandler> handlers = new LinkedHashMap<>();

        public Builder addPathHandler(String path, PathHandler handler) {
            handlers.put(path, handler);
            return this;
        }

        public WebViewAssetLoader build() {
            return new WebViewAssetLoader(new LinkedHashMap<>(handlers));
        }
    }

    public static final class AssetsPathHandler implements PathHandler {
        private final Context context;

        public AssetsPathHandler(Context context) {
            this.context = context;
        }

        /** A missing asset gives an empty response (null data), as the WebView then reports a load error. */
        @Override
        public WebResourceResponse handle(String path) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(path);
            String mime = "js".equals(extension) ? "text/javascript" : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            try {
                return new WebResourceResponse(mime, null, context.getAssets().open(path));
            } catch (IOException e) {
                return new WebResourceResponse(null, null, null);
            }
        }
    }
}
