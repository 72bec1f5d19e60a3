/*
 * Checks that FeatureKey.Companion.fromKey maps the exact lower-case key to its constant and gives
 * null for a differently cased key or an unknown one.
 */
package adn.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class FeatureKeyTest {
    @Test
    public void mapsKeyToConstantAndUnknownToNull() {
        assertEquals(FeatureKey.SESSION_ID, FeatureKey.Companion.fromKey("session_id"));
        assertNull(FeatureKey.Companion.fromKey("SESSION_ID"));
        assertNull(FeatureKey.Companion.fromKey("no_such_key"));
    }
}
