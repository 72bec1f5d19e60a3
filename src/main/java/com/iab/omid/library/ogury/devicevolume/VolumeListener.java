/*
 * Callback that receives a new device volume level as a float.
 */
package com.iab.omid.library.ogury.devicevolume;

public interface VolumeListener {
    void onVolumeChanged(float volume);
}
