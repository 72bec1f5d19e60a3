package io.privonor.wave

import android.content.Context
import android.content.SharedPreferences

/** Opens the SDK's own preferences file for [PreferencesStore] on first use. */
class PrefsInitializer(private val store: PreferencesStore) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences =
        store.context.getSharedPreferences("io.privonor.wave", Context.MODE_PRIVATE)
}

/** Opens the app's default preferences, where a CMP keeps the IABTCF_ keys, for [ConsentStore]. */
class PreferencesInitializer(private val store: ConsentStore) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences =
        store.config.context.getSharedPreferences(store.config.context.packageName + "_preferences", Context.MODE_PRIVATE)
}

/** Re-reads the TCF consent after an IABTCF_ key changed and tells the store's listeners. */
class ConsentChangeNotifier(private val store: ConsentStore) : () -> Unit {
    override fun invoke() {
        store.consent = store.readConsent()
        for (listener in store.listeners) {
            @Suppress("UNCHECKED_CAST")
            (listener as () -> Unit).invoke()
        }
    }
}

/** The SDK's own user id: the stored one, else a new random one that is stored. */
class LazyHelperInitializer(private val store: UserProfileStore) : () -> String {
    override fun invoke(): String =
        PreferencesStore.getString(store.store, "io.privonor.wave.USER_ID")
            ?: java.util.UUID.randomUUID().toString().also { store.store.putString("io.privonor.wave.USER_ID", it) }
}
