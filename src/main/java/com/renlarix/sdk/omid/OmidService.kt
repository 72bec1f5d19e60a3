package com.renlarix.sdk.omid

import android.content.Context
import android.view.View
import android.webkit.WebView
import com.iab.omid.library.ogury.Omid
import com.iab.omid.library.ogury.adsession.AdSession
import com.iab.omid.library.ogury.adsession.AdSessionConfiguration
import com.iab.omid.library.ogury.adsession.AdSessionContext
import com.iab.omid.library.ogury.adsession.CreativeType
import com.iab.omid.library.ogury.adsession.ImpressionType
import com.iab.omid.library.ogury.adsession.Owner
import com.iab.omid.library.ogury.adsession.Partner
import com.iab.omid.library.ogury.adsession.VerificationScriptResource
import com.renlarix.sdk.AdRendererType
import com.renlarix.sdk.StabilityHelper
import com.renlarix.sdk.assetsmanager.RenlaRixAssetManager

/**
 * Entry to the OMID library: activates it, makes the SDK's bridges and ad sessions, and holds the
 * OMID service script (assets/renlarix/omsdk-v1.js).
 */
object OmidService {
    private const val PARTNER_NAME = "Renlarix"
    private const val PARTNER_VERSION = "1.0.0"
    private const val SERVICE_SCRIPT = "omsdk-v1.js"

    val partner: Partner = Partner.createPartner(PARTNER_NAME, PARTNER_VERSION)

    @Volatile
    private var omidJsContent: String? = null

    /** Activates OMID and loads the service script; the SDK calls it once a context is at hand. */
    @JvmStatic
    fun activate(context: Context): Boolean = try {
        Omid.activate(context.applicationContext)
        if (omidJsContent == null) {
            omidJsContent = RenlaRixAssetManager.getSpecificAssetContentSync(SERVICE_SCRIPT, context)
        }
        Omid.isActive()
    } catch (e: Throwable) {
        StabilityHelper.logException(this, e)
        false
    }

    /** The service script, empty until [activate] has loaded it. */
    fun getOmidJsContent(): String = omidJsContent.orEmpty()

    fun createNativeOmidBridge(): NativeOmidBridge = NativeOmidBridgeImpl()

    fun createOmidBridge(type: AdRendererType): OmidBridge? = when (type) {
        AdRendererType.VAST -> VastOmidBridgeImpl()
        AdRendererType.VPAID -> VpaidOmidBridgeImpl()
    }

    /** A session whose events are sent by the JavaScript in [webView]; null when OMID is unavailable. */
    fun getJavascriptHtmlAdSession(context: Context, webView: WebView): AdSession? = createSession(context) {
        val configuration = AdSessionConfiguration.createAdSessionConfiguration(
            CreativeType.DEFINED_BY_JAVASCRIPT, ImpressionType.DEFINED_BY_JAVASCRIPT,
            Owner.JAVASCRIPT, Owner.JAVASCRIPT, false
        )
        AdSession.createAdSession(
            configuration, AdSessionContext.createJavascriptAdSessionContext(partner, webView, null, null)
        ).also { it.registerAdView(webView) }
    }

    /** A session of a natively drawn ad in [adView], measured by [scripts]; null when OMID is unavailable. */
    fun getNativeAdSession(
        context: Context,
        adView: View,
        scripts: List<VerificationScriptResource>,
        contentUrl: String?,
        creativeType: CreativeType = CreativeType.NATIVE_DISPLAY,
    ): AdSession? = createSession(context) {
        val mediaOwner = if (creativeType == CreativeType.VIDEO) Owner.NATIVE else Owner.NONE
        val configuration = AdSessionConfiguration.createAdSessionConfiguration(
            creativeType, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, mediaOwner, false
        )
        AdSession.createAdSession(
            configuration,
            AdSessionContext.createNativeAdSessionContext(partner, omidJsContent, scripts, contentUrl, null)
        ).also { it.registerAdView(adView) }
    }

    private inline fun createSession(context: Context, create: () -> AdSession): AdSession? {
        if (!activate(context) || omidJsContent.isNullOrEmpty()) return null
        return try {
            create()
        } catch (e: Throwable) {
            StabilityHelper.logException(this, e)
            null
        }
    }
}
