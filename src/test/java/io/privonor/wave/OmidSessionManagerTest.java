package io.privonor.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.ogury.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.ogury.internal.AdSessionRegistry;

import java.net.MalformedURLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OmidSessionManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final OmidSessionManager manager = new OmidSessionManager(app, null, null);

    @Test
    public void anHtmlSessionStartsOnItsWebViewUnderTheIdAndDisplayType() {
        WebView page = new WebView(app);
        View closeButton = new View(app);
        manager.startSession("ad-1", AdDisplayType.HtmlDisplay, page, null, Collections.emptyList(),
                List.of(new ObstructionEntry(closeButton, FriendlyObstructionPurpose.CLOSE_AD, "CloseAd")));

        Map<?, ?> sessions = (Map<?, ?>) manager.sessionMap.getValue();
        OmidSessionHolder holder = (OmidSessionHolder) sessions.get("ad-1_HtmlDisplay");
        assertTrue(AdSessionRegistry.getInstance().getActiveSessions().contains(holder.adSession));
        assertSame(page, holder.adSession.getAdView());
        assertEquals(FriendlyObstructionPurpose.CLOSE_AD, holder.adSession.getFriendlyObstructions().get(0).getPurpose());
        assertSame(closeButton, holder.adSession.getFriendlyObstructions().get(0).getView().get());
        assertNull(holder.mediaEvents);
    }

    @Test
    public void aMalformedVerificationUrlFailsTheNativeSession() {
        List<VastVerificationScript> scripts = List.of(new VastVerificationScript("not a url", "vendor", null));
        assertThrows(MalformedURLException.class, () ->
                manager.startSession("ad-2", AdDisplayType.NativeVideo, new View(app), "", scripts, Collections.emptyList()));
        assertTrue(((Map<?, ?>) manager.sessionMap.getValue()).isEmpty());
    }
}
