/*
 * Stateless singleton feature whose equality depends only on the type, with a constant hash code
 * and the text "NOTIFICATION".
 */
package io.privonor.wave;

public final class NotificationEventType extends BaseDeviceFeature {
    public static final NotificationEventType INSTANCE = new NotificationEventType();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any other instance of this type compares equal, because the class has no fields.
        if (!(o instanceof NotificationEventType)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1345665950;
    }

    @Override
    public final String toString() {
        return "NOTIFICATION";
    }

    public NotificationEventType() {
        super(0);
    }
}
