/*
 * Decides whether a reflective access is denied by asking a statically installed Checker. A null
 * owner, a missing checker and a checker that throws all count as denied.
 */
package com.unity3d.coherence;

final class ReflectionPolicy {

    interface Checker {
        boolean denied(Class<?> priorityOwner, String sharedMemberName);
    }

    private static volatile Checker sChecker;

    private ReflectionPolicy() {
    }

    static void setChecker(Checker checker) {
        sChecker = checker;
    }

    static boolean check(Class<?> priorityOwner, String sharedMemberName) {
        if (priorityOwner == null) {
            return true;
        }
        // The volatile field is read once into a local, so the null check and the call use the
        // same checker even if setChecker runs concurrently.
        Checker checker = sChecker;
        if (checker == null) {
            checker = loadNativeChecker();
        }
        if (checker == null) {
            return true;
        }
        try {
            // Native returns true to DENY the call.
            return checker.denied(priorityOwner, sharedMemberName);
        } catch (Throwable throwable) {
            return true;
        }
    }

    private static Checker loadNativeChecker() {
        // Initializing the bridge class may register a checker via setChecker().
        try {
            // If loading or initializing the bridge class throws, null is returned and check
            // denies. Otherwise, whatever checker the initializer registered is returned.
            Class.forName(CoherenceBridge.class.getName(), true, ReflectionPolicy.class.getClassLoader());
        } catch (Throwable throwable) {
            return null;
        }
        return sChecker;
    }
}
