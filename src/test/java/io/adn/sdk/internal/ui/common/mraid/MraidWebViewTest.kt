/*
 * Runs MraidWebView inside a Robolectric activity, with Main replaced by an unconfined test
 * dispatcher and a successful page load already simulated. One test sends strings through the
 * JavaScript interface registered under BRIDGE_NAME. It checks that only recognised event names
 * reach the bridge's event flow, and that the bridge script is evaluated on the next page load.
 * The other test checks that load completes on each call on the same view.
 */
package io.adn.sdk.internal.ui.common.mraid

import android.app.Activity
import android.os.Looper
import io.adn.sdk.internal.domain.model.ad.PlayableAnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class MraidWebViewTest {
    private val dispatcher = UnconfinedTestDispatcher()
    private lateinit var view: MraidWebView

    @Before
    fun setUp() {
        // Set before the view is built, so coroutine work it starts on Main runs inline; tearDown
        // restores Main for later tests.
        Dispatchers.setMain(dispatcher)
        view = MraidWebView(Robolectric.buildActivity(Activity::class.java).setup().get())
        shadowOf(view).performSuccessfulPageLoadClientCallbacks()
    }

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun bridgeCallsFromThePageReachTheListener() {
        val bridge = PlayableAnalyticsBridge()
        view.setupPlayableAnalytics("adnPlayable()", bridge)
        // The object the page would call is the same bridge passed in, so tracking through it
        // fills bridge.event.
        val exposed = shadowOf(view).getJavascriptInterface(BRIDGE_NAME) as PlayableAnalyticsBridge
        // bogus is dropped, and framework_cocos arrives as Framework carrying its whole text.
        listOf("game_started", "bogus", "game_won", "framework_cocos").forEach(exposed::track)
        // replayCache holds the events emitted so far, so no collector is needed to read them.
        assertEquals(
            listOf(PlayableAnalyticsEvent.GameStarted, PlayableAnalyticsEvent.GameWon, PlayableAnalyticsEvent.Framework("framework_cocos")),
            bridge.event.replayCache.map { it.event },
        )
        // Without document-start scripts the bridge script runs at the first page start.
        view.loadHtmlContent("<html></html>")
        // Idling the main looper runs the page-start callbacks that evaluate the script.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("adnPlayable()", shadowOf(view).lastEvaluatedJavascript)
    }

    @Test
    fun eachLoadOfTheSameViewCompletes() {
        repeat(2) {
            // With awaitHtmlLoadEvent false, load does not wait for an event from the page; idling
            // the looper then lets it finish.
            val result = CoroutineScope(dispatcher).async { view.load("<html></html>", awaitHtmlLoadEvent = false) }
            shadowOf(Looper.getMainLooper()).idle()
            // Checked twice on one view, so a second load must complete just as the first does.
            assertTrue(result.isCompleted && result.getCompleted().isSuccess)
        }
    }
}
