package io.privonor.wave;

import com.iab.omid.library.ogury.adsession.Partner;

import kotlin.jvm.functions.Function0;

/**
 * Builds the measurement partner the SDK's sessions are reported under: its name and SDK version.
 */
public final class PartnerProvider implements Function0<Partner> {
    public static final PartnerProvider INSTANCE = new PartnerProvider();

    @Override
    public Partner invoke() {
        return Partner.createPartner("Privonor", "1.11.0");
    }
}
