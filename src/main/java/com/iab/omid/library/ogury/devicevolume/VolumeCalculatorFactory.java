/*
 * Builds a new VolumeCalculator on each call.
 */
package com.iab.omid.library.ogury.devicevolume;

public class VolumeCalculatorFactory {
    public VolumeCalculator createCalculator() {
        return new VolumeCalculator();
    }
}
