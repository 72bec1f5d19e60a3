/*
 * Holds four exposure ratios, for the main area and the ad component, each split into an X and a Y
 * value. It picks one of them by a ViewabilityCondition and tests it against that condition's
 * ratio.
 */
package com.elvovia.ad.internal.viewability;

import com.elvovia.ad.internal.ad.beacon.ViewabilityCondition;

import java.util.Locale;

public final class ViewabilityRates {
    public final double mainAreaX;
    public final double adAreaX;
    public final double mainAreaY;
    public final double adAreaY;

    public ViewabilityRates(final double mainAreaX, final double adAreaX, final double mainAreaY, final double adAreaY) {
        this.mainAreaX = mainAreaX;
        this.adAreaX = adAreaX;
        this.mainAreaY = mainAreaY;
        this.adAreaY = adAreaY;
    }

    public String describe() {
        // Each value is floored, not rounded, to two decimals, so 0.999 prints as 0.99. Each area
        // prints its X value, then its Y value.
        return String.format(Locale.US, "MA: %.2f / %.2f, AC: %.2f / %.2f", Math.floor(mainAreaX*100.0)/100.0, Math.floor(mainAreaY*100.0)/100.0, Math.floor(adAreaX*100.0)/100.0, Math.floor(adAreaY*100.0)/100.0);
    }

    /**
     * VIEWABLE reads the X value and VISIBLE reads the Y value of the chosen area. Any other enum
     * value throws RuntimeException.
     */
    public boolean meetsCriteria(final ViewabilityCondition viewabilityCondition) {
        final double rate;
        switch(viewabilityCondition.viewabilityCheckTarget) {
            case MainArea:
                switch(viewabilityCondition.viewabilityType) {
                    case VIEWABLE:
                        rate = mainAreaX;
                        break;
                    case VISIBLE:
                        rate = mainAreaY;
                        break;
                    default:
                        throw new RuntimeException();
                }
                break;
            case AdComponent:
                switch(viewabilityCondition.viewabilityType) {
                    case VIEWABLE:
                        rate = adAreaX;
                        break;
                    case VISIBLE:
                        rate = adAreaY;
                        break;
                    default:
                        throw new RuntimeException();
                }
                break;
            default:
                throw new RuntimeException();
        }
        return ViewabilityRates.meetsThreshold(rate, viewabilityCondition.ratio);
    }

    // 与えられた閾値を目標のレートが超えているかどうかを判定する。
    public static boolean meetsThreshold(final double rate, final double threshold) {
        // A threshold of 0 or below accepts any positive rate. A threshold of 1 or above needs
        // exactly 1.0. Otherwise, rate 0.5 with threshold 0.5 passes, since the bound is
        // inclusive.
        if (threshold <= 0.0) {
            return rate > 0.0;
        }

        if (threshold >= 1.0) {
            return rate == 1.0;
        }

        return rate >= threshold;
    }
}
