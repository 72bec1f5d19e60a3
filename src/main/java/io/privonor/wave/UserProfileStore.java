/*
 * Saves a caller-supplied user id and profile details (gender, birth year) in PreferencesStore,
 * but only while the consent gate allows USER_ID events. Every setter calls isConsentGiven first,
 * and when consent is missing that call also deletes all four stored user keys. As a result,
 * withdrawing consent clears the stored data the next time a setter runs. lockedClientId is
 * computed lazily by LazyHelperInitializer on first access.
 */
package io.privonor.wave;

import io.privonor.wave.sdk.PrivonorGender;
import io.privonor.wave.sdk.PrivonorUserProfile;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class UserProfileStore extends BaseCollector {
    public final PreferencesStore store;
    public final Lazy lockedClientId;

    public UserProfileStore(PreferencesStore store, ConsentGate consent) {
        super(consent, EventType.USER_ID);
        this.store = store;
        this.lockedClientId = LazyKt.lazy(new LazyHelperInitializer(this));
    }

    // Without consent, stored user data is cleared and false is returned.
    public final boolean isConsentGiven() {
        if (consentGate.isEventAllowed(eventType)) {
            return true;
        }
        store.remove("io.privonor.wave.USER_ID");
        store.remove("io.privonor.wave.EXTERNAL_USER_ID");
        store.remove("io.privonor.wave.USER_YOB");
        store.remove("io.privonor.wave.USER_GENDER");
        WaveLogger.instance.trace(LogCategory.Consent, "User id collection blocked by consent");
        return false;
    }

    public final void setUserId(String userId) {
        if (isConsentGiven()) {
            // The id is stored exactly as passed, so a null or empty value is passed straight to
            // putString.
            store.putString("io.privonor.wave.EXTERNAL_USER_ID", userId);
        }
    }

    public final void setUserProfile(PrivonorUserProfile profile) {
        if (isConsentGiven() && profile != null) {
            PrivonorGender gender = profile.getGender();
            // Consent is checked again before each field, so consent withdrawn in between stops
            // the remaining writes. An UNKNOWN gender is skipped, which leaves any previously
            // stored gender in place.
            if (isConsentGiven() && gender != PrivonorGender.UNKNOWN) {
                PreferencesStore s = this.store;
                String g = gender.getGender();
                s.putString("io.privonor.wave.USER_GENDER", g);
            }
            Integer yob = profile.getBirthYear();
            // Null and negative years are skipped, while zero and any positive year are stored.
            // For example, 1990 is written and -1 leaves the old value in place.
            if (isConsentGiven() && yob != null && yob.intValue() >= 0) {
                this.store.putInt("io.privonor.wave.USER_YOB", yob.intValue());
            }
        }
    }
}
