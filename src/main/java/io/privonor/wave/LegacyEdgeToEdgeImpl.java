package io.privonor.wave;

/**
 * Below API 26: the translucent bars of {@link EdgeToEdgeImpl} are all there is.
 */
public class LegacyEdgeToEdgeImpl extends EdgeToEdgeImpl {
}
