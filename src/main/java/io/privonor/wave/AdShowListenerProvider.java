package io.privonor.wave;

import io.privonor.wave.sdk.PrivonorAdShowListener;

/**
 * Gives the listener told about an ad's show.
 */
public interface AdShowListenerProvider {
    PrivonorAdShowListener getShowListener();
}
