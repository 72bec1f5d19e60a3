/*
 * Tests that the session repository keeps app opens and sessions in shared preferences across
 * simulated restarts, and that it starts a new session only after a background longer than the
 * remote inactivity setting. Each launch builds a fresh repository over the same Robolectric
 * application's preferences and runs the initialize use case. Successive launches in one test
 * therefore see each other's stored state.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.data.api.local.SdkConfigDataSource
import io.adn.sdk.internal.data.api.local.SharedPreferencesDataSource
import io.adn.sdk.internal.domain.model.config.RemoteInitConfig
import io.adn.sdk.internal.domain.usecase.InitializeSdkSessionUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdkSessionRepositoryImplTest {
    /**
     * Passes inactivitySeconds as the config's fourth argument. getOrThrow makes a failed
     * initialization fail the test instead of leaving a half-built repository.
     */
    private fun launch(inactivitySeconds: Int = 300): SdkSessionRepositoryImpl {
        val config = SdkConfigDataSource().apply { setRemoteInitConfig(RemoteInitConfig(false, true, true, inactivitySeconds)) }
        return SdkSessionRepositoryImpl(
            SharedPreferencesDataSource(RuntimeEnvironment.getApplication()),
            SdkConfigRepositoryImpl(config),
        ).also { InitializeSdkSessionUseCase(it)().getOrThrow() }
    }

    @Test
    fun countsAppOpensAndSessionsAcrossRestarts() {
        val first = launch()
        assertNull(first.previousSessionStartDate)
        // The second launch reads what the first stored, so the first launch's open date becomes
        // both the install date and the previous session start.
        val second = launch()
        assertEquals(2, second.appOpenCount)
        assertEquals(2, second.currentSessionContext.sessionCount)
        assertEquals(first.appOpenDate, second.installDate)
        assertEquals(first.appOpenDate, second.previousSessionStartDate)
    }

    @Test
    fun onlyABackgroundLongerThanTheInactivityStartsANewSession() {
        val kept = launch(inactivitySeconds = 300)
        val id = kept.sessionId
        kept.handleAppBackground()
        kept.handleAppForeground()
        assertEquals(id, kept.sessionId)

        // With zero seconds of inactivity, any measurable pause renews the session, and the 5 ms
        // sleep keeps the background span above zero. This is the test's second launch, so the
        // renewal brings the count to 3.
        val renewed = launch(inactivitySeconds = 0)
        val before = renewed.sessionId
        renewed.handleAppBackground()
        Thread.sleep(5)
        renewed.handleAppForeground()
        assertNotEquals(before, renewed.sessionId)
        assertEquals(3, renewed.sessionCount)
    }
}
