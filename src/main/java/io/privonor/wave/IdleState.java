/*
 * Singleton page-content marker for the idle case: every IdleState equals every other, hashes to
 * one fixed constant and prints as Idle, the same string it passes to the superclass.
 */
package io.privonor.wave;

public final class IdleState extends PageContent {
    public static final IdleState INSTANCE = new IdleState();

    public IdleState() {
        super("Idle", 0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IdleState)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "Idle";
    }

    @Override
    public final int hashCode() {
        return 605862108;
    }
}
