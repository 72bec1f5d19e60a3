/*
 * Matches intents aimed at one activity class. handleIntent returns the matched result only when
 * the intent's component class name equals a name that is decrypted once, when the companion
 * loads, from an embedded byte string and a shared key. Any other intent, or a null one, yields
 * null.
 */
package io.privonor.wave

import android.content.Intent

/**
 * Matches intents whose component is the target class.
 */
class TargetActivityMatcher(logger: ActivityLogger, callbacks: ActivityCallbacks) :
    ActivityHook(logger, callbacks) {

    override fun handleIntent(intent: Intent?): ActivityHookResult? =
        intent?.component?.className?.takeIf { it == targetClassName }?.let { MatchedHookResult }

    companion object {
        val targetClassName: String = Decryptor.decrypt(
            String(
                byteArrayOf(
                    114, 107, 112, 46, 121, 101, 115, 104, 122, 107, 108, 46, 98, 101, 120, 112, 120, 106, 106, 120,
                    106, 122, 116, 100, 101, 46, 105, 120, 105, 46, 66, 118, 100, 116, 98, 87, 103, 99, 97, 121, 121, 105,
                    73, 107, 116, 101, 104, 109, 105, 117
                ),
                Charsets.UTF_8
            ),
            String(CipherKeys.key, Charsets.UTF_8)
        )
    }
}
