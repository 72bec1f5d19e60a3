/*
 * Represents the main view state as a value where every instance is equal, sharing the INSTANCE
 * constant and one fixed hash code.
 */
package io.privonor.wave;

public final class MainViewState extends CreativeViewState {
    public static final MainViewState INSTANCE = new MainViewState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality checks only the type, ignoring any state held by CreativeViewState.
        if (!(obj instanceof MainViewState)) {
            return false;
        }
        MainViewState mainViewState = (MainViewState) obj;
        return true;
    }

    @Override
    public final String toString() {
        return "MainViewState";
    }

    public MainViewState() {
        // Passes AdEventType.MAIN and 0 to CreativeViewState.
        super(AdEventType.MAIN, 0);
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps equal instances hashing alike.
        return 1096213451;
    }


}
