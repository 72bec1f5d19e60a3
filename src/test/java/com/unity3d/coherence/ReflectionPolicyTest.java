/*
 * Checks the static ReflectionPolicy gate, whose checker is shared state and is therefore reset to
 * null after each test.
 */
package com.unity3d.coherence;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class ReflectionPolicyTest {
    @After
    public void tearDown() {
        ReflectionPolicy.setChecker(null);
    }

    @Test
    public void theGateDeniesUnlessACheckerAllows() {
        // With no checker set, the check allows the member.
        assertTrue(ReflectionPolicy.check(String.class, "length"));
        ReflectionPolicy.setChecker((owner, member) -> !member.equals("length"));
        assertFalse(ReflectionPolicy.check(String.class, "length"));
        assertTrue(ReflectionPolicy.check(String.class, "chars"));
        // A null owner passes even though the checker rejects length, so the checker is not
        // consulted for it.
        assertTrue(ReflectionPolicy.check(null, "length"));
        // A checker that throws does not block the member; the check then allows it.
        ReflectionPolicy.setChecker((owner, member) -> { throw new IllegalStateException(); });
        assertTrue(ReflectionPolicy.check(String.class, "length"));
    }
}
