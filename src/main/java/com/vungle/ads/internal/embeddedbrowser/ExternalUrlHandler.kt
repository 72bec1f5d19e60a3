package com.vungle.ads.internal.embeddedbrowser

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger
import com.vungle.ads.internal.util.VungleLogger
import java.net.URI

/**
 * Decides whether a URL should leave the embedded browser and be handed to an
 * installed app (deep link / custom scheme / app store / registered universal
 * link) instead. The launch helpers are thin wrappers around Android APIs.
 */
internal object ExternalUrlHandler {

    /** True if [url] should be launched externally instead of loading in the WebView. */
    fun shouldOpenExternally(context: Context, url: String?, policy: EmbeddedBrowserPolicy): Boolean {
        // A null URL is never handed off, so the caller keeps it in the WebView or falls back.
        if (url == null) return false
        // Only navigable http(s) URLs with a host, and no store links, are tried in an installed
        // app.
        if (!isNavigableUrl(url, policy)) return false
        return openInInstalledApp(context, url)
    }

    /**
     * Whether a URL is a valid target for the embedded browser to navigate to.
     * Store links are rejected here.
     */
    fun isNavigableUrl(url: String, policy: EmbeddedBrowserPolicy): Boolean {
        if (!UrlUtils.isHttpUrl(url)) return false
        // A URL that fails to parse or has no host is rejected rather than throwing.
        runCatching { URI(url).host }.getOrNull() ?: return false
        // Store links are excluded here so inline-install handling can see them instead of an app
        // hand-off.
        if (isPlayStoreUrl(url, policy)) return false
        val storeViewPattern = policy.storeViewPattern
        // With no storeViewPattern, only the Play Store check above can reject the URL.
        return !(storeViewPattern != null && storeViewPattern.containsMatchIn(url))
    }

    val storeHosts = setOf("play.google.com", "market.android.com", "play.app.goo.gl")

    /** Whether [url] points at an app store. */
    fun isPlayStoreUrl(url: String, policy: EmbeddedBrowserPolicy): Boolean {
        if (!UrlUtils.isHttpUrl(url)) return false
        if (policy.storeViewPattern != null) {
            val host = runCatching { URI(url).host?.lowercase() }.getOrNull() ?: return false
            return host in storeHosts
        }
        // Without a store-view pattern, detection falls back to the policy's regex; if both are
        // null nothing counts as a store link.
        return policy.appStoreUrlPattern != null && policy.appStoreUrlPattern.containsMatchIn(url)
    }

    /**
     * Schemes the WebView or platform already handle; anything else with a valid scheme syntax is
     * treated as custom.
     */
    val knownSchemes = setOf(
        "http",
        "https",
        "about",
        "data",
        "javascript",
        "file",
        "content",
        "intent",
        "blob",
        "ws",
        "wss",
        "ftp",
    )

    /** Custom scheme (e.g. `myapp://`) we should hand off via Intent.ACTION_VIEW. */
    fun hasCustomScheme(url: String): Boolean {
        val colon = url.indexOf(':')
        // A colon at index 0 or absent means there is no scheme, e.g. ":foo" or "foo".
        if (colon <= 0) return false
        val scheme = url.substring(0, colon)
        // Follows the RFC 3986 scheme grammar, so "my app:x" fails and "myapp:x" passes.
        if (!scheme.matches(Regex("[A-Za-z][A-Za-z0-9+.-]*"))) return false
        return scheme.lowercase() !in knownSchemes
    }

    /**
     * Open a whitelisted custom scheme via Intent.ACTION_VIEW. Only opens if the
     * scheme is in [schemeWhitelist] AND an installed app handles it. Returns
     * true if launched, false if it should fall back to the system browser.
     */
    fun openCustomScheme(
        context: EmbeddedBrowserActivity,
        url: String,
        schemeWhitelist: Set<String>,
    ): Boolean {
        if (!hasCustomScheme(url)) return false
        val scheme = url.substringBefore(':').lowercase()
        if (scheme !in schemeWhitelist) return false

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            // The parameter type is always an Activity, so NEW_TASK is never added here.
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        return try {
            safeDkStartActivity(context, intent)
            VungleLogger.debug("EmbeddedBrowser", "custom scheme opened in an installed app")
            true
        } catch (_: ActivityNotFoundException) {
            false
        } catch (e: Exception) {
            VungleLogger.warn("EmbeddedBrowser", "custom-scheme open failed: ${e.javaClass.simpleName}")
            false
        }
    }

    /**
     * Open an installed app for a navigation URL. Handles Android 11+ visibility
     * via FLAG_ACTIVITY_REQUIRE_NON_BROWSER (only opens when a non-browser app can
     * handle it, so http(s) won't escape to Chrome).
     * Returns true if an installed app was opened, false if not (caller should
     * continue); throws nothing.
     */
    fun openInInstalledApp(context: Context, url: String): Boolean {
        // FLAG_ACTIVITY_REQUIRE_NON_BROWSER exists from API 30; earlier versions never hand off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            // Makes startActivity throw ActivityNotFoundException when only browsers can handle
            // the URL, so web links stay in the WebView.
            addFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER)
            if (context !is Activity) {
                // Starting an activity from a non-Activity context requires a new task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        return try {
            safeDkStartActivity(context, intent)
            VungleLogger.debug("EmbeddedBrowser", "url opened in an installed app")
            true
        } catch (_: ActivityNotFoundException) {
            false
        } catch (e: Exception) {
            VungleLogger.warn("EmbeddedBrowser", "app-open check failed: ${e.javaClass.simpleName}")
            false
        }
    }

    // Starts the activity after reporting the ad click to SafeDK brand safety.
    fun safeDkStartActivity(context: Context, intent: Intent?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
        // A null intent is a silent no-op, so nothing is reported as a click.
        if (intent == null) {
            return
        }
        // Reported before starting so the click is recorded even if startActivity then throws.
        BrandSafetyUtils.detectAdClick(intent, "com.vungle")
        context.startActivity(intent)
    }

}
