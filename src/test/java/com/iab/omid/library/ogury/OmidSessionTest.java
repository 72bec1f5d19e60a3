/*
 * Exercises the library's ad sessions through its public API against a loopback server and a
 * JavaScript sandbox. setUp starts the server, whose /verify.js answer pings /verified/ plus the
 * script's injection id, plugs a connected sandbox into OmidSettings, and installs an attestation
 * provider that records what it receives. startNativeSession activates the library and starts a
 * native session whose service script comes from SERVICE, and await runs the main looper while
 * collecting decoded ping paths until one matches. HTML sessions are checked through the
 * JavaScript their WebView last evaluated, and tearDown finishes any session and clears the static
 * provider so nothing carries into the next test.
 */
package com.iab.omid.library.ogury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import androidx.javascriptengine.JavaScriptSandbox;
import org.robolectric.RuntimeEnvironment;

import com.iab.omid.library.ogury.adsession.AdEvents;
import com.iab.omid.library.ogury.adsession.AdSession;
import com.iab.omid.library.ogury.adsession.AdSessionConfiguration;
import com.iab.omid.library.ogury.adsession.AdSessionContext;
import com.iab.omid.library.ogury.adsession.CreativeType;
import com.iab.omid.library.ogury.adsession.ImpressionType;
import com.iab.omid.library.ogury.adsession.Owner;
import com.iab.omid.library.ogury.adsession.Partner;
import com.iab.omid.library.ogury.adsession.VerificationScriptResource;
import com.iab.omid.library.ogury.attestation.AttestationData;
import com.iab.omid.library.ogury.attestation.AttestationDetails;
import com.iab.omid.library.ogury.attestation.AttestationListenerManager;
import com.iab.omid.library.ogury.attestation.AttestationMessageHandler;
import com.iab.omid.library.ogury.attestation.AttestationProvider;
import com.iab.omid.library.ogury.internal.ActivityTimeTracker;
import com.iab.omid.library.ogury.internal.AdSessionRegistry;
import com.iab.omid.library.ogury.internal.OmidSettings;
import com.iab.omid.library.ogury.jsexecutor.jsengine.wrapper.JsEngineWrapper;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sessions from the public API. Native sessions run in the Rhino sandbox; their service script turns each
 * omidBridge call into a ping to a loopback server, so the pings show what the library sent.
 */
@RunWith(RobolectricTestRunner.class)
public class OmidSessionTest {
    /**
     * Format template in which %s becomes the quoted server base URL. Each of the seven bridge
     * methods pings base + method name + "/" + the URL-encoded JSON array of its arguments;
     * startSession also posts an attest message with token 'sandbox' and schedules a 5 ms timer
     * that pings base + "timer".
     */
    private static final String SERVICE = "var base = %s; this.omidBridge = {};\n"
            + "['startSession','publishAdEvent','finishSession','setInactive','setDeviceVolume','setAppState',"
            + "'setLastActivity'].forEach(function(m) { omidBridge[m] = function() {\n"
            + "  omidNative.sendUrl(base + m + '/' + encodeURIComponent(JSON.stringify([].slice.call(arguments))));\n"
            + "  if (m === 'startSession') {\n"
            + "    omidJsAttestationListener.postMessage(JSON.stringify({method: 'attest', data: {token: 'sandbox'}}));\n"
            + "    omidNative.setTimeout(function() { omidNative.sendUrl(base + 'timer'); }, 5);\n"
            + "  }\n"
            + "}; });";

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * Both lists are synchronized wrappers; await iterates seen inside synchronized(seen), as
     * iterating such a wrapper requires.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());
    private final List<AttestationData> attested = Collections.synchronizedList(new ArrayList<>());
    /**
     * Set whenever a test creates a session, so tearDown can finish it.
     */
    private AdSession session;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the verification script has a body; every other path, including bridge
                // pings, gets an empty 200.
                return request.getPath().equals("/verify.js")
                        ? new MockResponse().setBody("omidNative.sendUrl(" + quote(server.url("/verified/")) + " + omidVerificationProperties.injectionId);")
                        : new MockResponse();
            }
        });
        server.start();
        // Blocks until the sandbox is connected; the wrapper's supplier hands that same instance
        // to the library.
        JavaScriptSandbox sandbox = JavaScriptSandbox.createConnectedInstanceAsync(app).get();
        OmidSettings.getInstance().setJsEngineWrapper(new JsEngineWrapper(() -> sandbox));
        // The provider is static state shared across tests, hence its reset to null in tearDown.
        AttestationMessageHandler.setAttestationProvider(new AttestationProvider() {
            public void setAttestationData(AttestationData data) { attested.add(data); }
            public String getVersion() { return "1"; }
            public List getVerificationResources() { return Collections.emptyList(); }
            public AttestationDetails getSettings() { return null; }
        });
    }

    @After
    public void tearDown() throws Exception {
        if (session != null) {
            // Runs before the server shuts down, so a finishSession ping from the service script
            // still reaches a live server.
            session.finish();
        }
        AttestationMessageHandler.setAttestationProvider(null);
        server.shutdown();
    }

    private static String quote(Object value) {
        // Wraps a value in single quotes as a JavaScript string literal, for use in SERVICE and in
        // the verify.js body.
        return "'" + value + "'";
    }

    private AdSession startNativeSession() throws Exception {
        Omid.activate(app);
        Partner partner = Partner.createPartner("host", "1.0");
        List<VerificationScriptResource> scripts = Collections.singletonList(VerificationScriptResource
                .createVerificationScriptResourceWithParameters("vendorX", new URL(server.url("/verify.js").toString()), "p=1"));
        // Native display creative with a viewable impression owned by native code; the service
        // script is SERVICE with the server root as its base.
        session = AdSession.createAdSession(
                AdSessionConfiguration.createAdSessionConfiguration(CreativeType.NATIVE_DISPLAY, ImpressionType.VIEWABLE, Owner.NATIVE, Owner.NONE, false),
                AdSessionContext.createNativeAdSessionContext(partner, String.format(SERVICE, quote(server.url("/"))), scripts, null, null));
        // A plain View serves as the registered ad view before the session starts.
        session.registerAdView(new android.view.View(app));
        session.start();
        // Returns only once the service script's startSession ping has arrived, so callers
        // continue from a running session.
        await("/startSession/");
        return session;
    }

    /** Waits for a ping whose path starts with the prefix, running the main looper meanwhile. */
    private String await(String prefix) throws Exception {
        // Ten-second limit; each pass idles the main looper, waits up to 20 ms for one more
        // request and decodes its path so JSON arguments compare as plain text.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = server.takeRequest(20, TimeUnit.MILLISECONDS);
            if (request != null) {
                seen.add(URLDecoder.decode(request.getPath(), "UTF-8"));
            }
            synchronized (seen) {
                // Scans every ping seen so far in arrival order, so a ping received during an
                // earlier wait still matches and one ping can satisfy several calls.
                for (String path : seen) {
                    if (path.startsWith(prefix)) {
                        return path;
                    }
                }
            }
        }
        fail("no ping " + prefix + " in " + seen);
        // Not reached, since fail throws.
        return null;
    }

    @Test
    public void nativeSessionRunsServiceAndVerificationScriptsInTheSandbox() throws Exception {
        startNativeSession();
        // Returns at once with the startSession ping that startNativeSession already collected.
        assertTrue(await("/startSession/").contains("\"verificationParameters\":{\"vendorX\":\"p=1\"}"));
        // The verification script ran in the sandbox; its injection id starts with the vendor key.
        await("/verified/vendorX");
        // Ping from the 5 ms timer that the service script set in startSession.
        await("/timer");
        await("/setAppState/");
        // The attest message posted by the service script reached the provider with its data.
        assertEquals("sandbox", attested.get(0).getAttributes().get("token"));

        AdEvents events = AdEvents.createAdEvents(session);
        events.loaded();
        events.impressionOccurred();
        // Each event ping carries its arguments as a JSON array, here the event name and a null
        // payload.
        await("/publishAdEvent/[\"loaded\",null]");
        await("/publishAdEvent/[\"impression\",null]");
        // The registry lists the session while it is active and is empty once it is finished.
        assertTrue(AdSessionRegistry.getInstance().getActiveSessions().contains(session));

        session.finish();
        await("/finishSession/");
        assertTrue(AdSessionRegistry.getInstance().getActiveSessions().isEmpty());
    }

    @Test
    public void htmlSessionPublishesOnItsWebView() {
        WebView webView = new WebView(app);
        // The library sends bridge calls as JavaScript evaluated on the WebView, and the shadow
        // keeps the last script evaluated.
        session = AdSession.createAdSession(
                AdSessionConfiguration.createAdSessionConfiguration(CreativeType.HTML_DISPLAY, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NONE, false),
                AdSessionContext.createHtmlAdSessionContext(Partner.createPartner("host", "1.0"), webView, null, null));
        session.start();
        AdEvents.createAdEvents(session).impressionOccurred();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("omidBridge.publishAdEvent(\"impression\",null)"));
        assertEquals(session, AdSessionRegistry.getInstance().getActiveSessions().iterator().next());

        session.finish();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("omidBridge.finishSession()"));
    }

    @Test
    public void screenOffMarksSessionsInactive() throws Exception {
        startNativeSession();
        long end = System.currentTimeMillis() + 5_000;
        // Receivers may be registered after start returns, so the test waits up to five seconds
        // for any receiver before broadcasting.
        while (shadowOf(app).getRegisteredReceivers().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Screen off reaches the session as setInactive with argument true.
        await("/setInactive/[true]");
    }

    @Test
    public void musicVolumeReachesActiveSessions() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Max volume 10 and music volume 2 give 2 / 10 = 0.2 as the reported volume.
        shadowOf(audio).setStreamMaxVolume(10);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        startNativeSession();
        await("/setDeviceVolume/[0.2]");

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // The library picks up the new volume on this settings notification: 5 / 10 = 0.5.
        app.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        await("/setDeviceVolume/[0.5]");
    }

    @Test
    public void returnToForegroundStampsActiveSessions() throws Exception {
        startNativeSession();
        // Going to background and back to foreground records a state change time.
        ActivityTimeTracker.getInstance().onStateChanged(false);
        ActivityTimeTracker.getInstance().onStateChanged(true);
        // Strips every non-digit from a path like /setLastActivity/[1234], leaving the millisecond
        // timestamp sent to the script.
        long stamp = Long.parseLong(await("/setLastActivity/").replaceAll("\\D", ""));
        assertEquals(ActivityTimeTracker.getInstance().getLastStateChange().getTime(), stamp);
    }

    @Test
    public void attestationMessagesFromAWebViewReachTheProvider() throws Exception {
        Omid.activate(app);
        WebView webView = new WebView(app);
        // Adds a JavaScript interface named omidJsAttestationListener to the WebView, which the
        // shadow then returns.
        assertTrue(AttestationListenerManager.getInstance().initializeAttestationListener(webView));
        Object listener = shadowOf(webView).getJavascriptInterface("omidJsAttestationListener");
        // The interface object's class may not be public, so postMessage is made accessible before
        // it is invoked reflectively.
        java.lang.reflect.Method postMessage = listener.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(listener, "{\"method\":\"attest\",\"data\":{\"token\":\"web\"}}");
        // Runs main-looper tasks so any posted handling finishes before the provider is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("web", attested.get(0).getAttributes().get("token"));
    }
}
