package io.privonor.wave;

/**
 * API 26 and 27: the translucent bars of {@link EdgeToEdgeImpl}; the window has no cutout mode yet.
 */
public class Api26EdgeToEdgeImpl extends EdgeToEdgeImpl {
}
