/*
 * Stateless view state carrying the install-prompt event type; equality depends only on the class,
 * so every instance matches the shared singleton, with a fixed hash and name.
 */
package io.privonor.wave;

public final class InstallPromptState extends CreativeViewState {
    public static final InstallPromptState instance = new InstallPromptState();

    public InstallPromptState() {
        super(AdEventType.INSTALL_PROMPT, 0);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof InstallPromptState;
    }

    public final int hashCode() {
        return -1408242854;
    }

    public final String toString() {
        return "InstallPromptState";
    }
}
