package com.iab.omid.library.ogury.devicevolume;

/**
 * Scales a stream level to 0..1 of its maximum.
 */
public class VolumeCalculator {
    public float calculate(int volume, int maxVolume) {
        if (maxVolume <= 0 || volume <= 0) {
            return 0f;
        }
        return Math.min(1f, (float) volume / maxVolume);
    }
}
