/*
 * Lists three ad formats and maps each to an AdOptions placement type, which PrivonorAds uses when
 * logging load calls. INTERSTITIAL maps to VIDEO_INTERSTITIAL, while the other two keep their
 * names.
 */
package io.privonor.wave.ad;

import io.privonor.wave.AdOptions;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdType {
    VIDEO_REWARDED,
    INTERSTITIAL,
    BANNER;

    /**
     * Built once from values() and returned by getEntries.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public final AdOptions toPlacementType() {
        switch (this) {
            case VIDEO_REWARDED:
                return AdOptions.VIDEO_REWARDED;
            case INTERSTITIAL:
                return AdOptions.VIDEO_INTERSTITIAL;
            case BANNER:
                return AdOptions.BANNER;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static EnumEntries<AdType> getEntries() {
        return $ENTRIES;
    }
}
