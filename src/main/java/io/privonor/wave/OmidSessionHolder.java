package io.privonor.wave;

import com.iab.omid.library.ogury.adsession.AdEvents;
import com.iab.omid.library.ogury.adsession.AdSession;
import com.iab.omid.library.ogury.adsession.media.MediaEvents;

/**
 * One measured ad's session with its event senders; mediaEvents is set for native video only.
 */
public final class OmidSessionHolder {
    public AdSession adSession;
    public AdEvents adEvents;
    public MediaEvents mediaEvents;
}
