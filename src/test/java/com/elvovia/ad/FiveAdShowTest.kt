package com.elvovia.ad

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewRootImpl
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.common.Player
import com.elvovia.ad.internal.ad.beacon.ViewabilityCondition
import com.elvovia.ad.internal.movie.exoplayer.BasePlaybackState
import com.elvovia.ad.internal.movie.exoplayer.IdleState
import com.elvovia.ad.internal.movie.exoplayer.PlayingState
import com.elvovia.ad.internal.movie.exoplayer.ReadyState
import com.elvovia.ad.internal.view.CountdownLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.elvovia.AdServiceStandIn
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
class FiveAdShowTest {
    private val service = AdServiceStandIn()
    private lateinit var activity: Activity
    private lateinit var container: FrameLayout

    @Before
    fun setUp() {
        System.setProperty(FiveAd.SERVER_URL_PROPERTY, service.baseUrl())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        container = FrameLayout(activity)
        activity.setContentView(container, ViewGroup.LayoutParams(640, 360))
        // Robolectric has no window manager to tell the window it is shown.
        (activity.window.decorView.parent as ViewRootImpl).dispatchAppVisibility(true)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        System.clearProperty(FiveAd.SERVER_URL_PROPERTY)
        service.stop()
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        assertTrue(done())
    }

    private fun load(slotId: String, fiveAd: FiveAd = FiveAd.initialize(activity, FiveAdConfig("app-1")),
                     fullScreen: Boolean = false): Pair<FiveAdAd?, FiveAdErrorCode?> {
        val result = AtomicReference<Pair<FiveAdAd?, FiveAdErrorCode?>>()
        val listener = FiveAd.LoadListener { _, ad, error -> result.set(ad to error) }
        if (fullScreen) fiveAd.loadFullScreenAd(slotId, listener) else fiveAd.loadAd(slotId, listener)
        await { result.get() != null }
        return result.get()
    }

    private fun ViewGroup.all(): List<View> =
        (0 until childCount).map { getChildAt(it) }.flatMap { listOf(it) + ((it as? ViewGroup)?.all() ?: emptyList()) }

    private inline fun <reified T : View> ViewGroup.find(test: (T) -> Boolean = { true }): T? =
        all().filterIsInstance<T>().firstOrNull(test)

    @Test
    fun pictureAdIsShownMeasuredAndTapSendsClickBeacon() {
        val ad = load("slot-1").first!!
        ad.show(container)
        await { service.beaconEvents.contains("impression") }
        val shown = ad.shown!!
        assertEquals(640, shown.adView.width)
        assertEquals(360, shown.adView.height)
        assertNotNull(shown.adView.find<ImageView>()!!.drawable)
        assertTrue(shown.adView.viewabilityRates!!.meetsCriteria(ViewabilityCondition.DEFAULT))

        val t = SystemClock.uptimeMillis()
        container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 320f, 180f, 0))
        container.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 320f, 180f, 0))
        await { service.beaconEvents.contains("click") }
        assertEquals(ad.adContext.ad.clickUrl, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun movieAdPlaysAndItsCustomLayoutFollows() {
        val ad = load("slot-movie").first!!
        assertEquals(CreativeType.MOVIE, ad.creativeType)
        ad.show(container)
        val shown = ad.shown!!
        // Attached at once, so playback was asked for: the player was prepared.
        assertTrue(shown.player.state is ReadyState)
        // Laid out here, without running the looper, so only the events below reach the player.
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 640, 360)
        val countdown = shown.layoutView.find<CountdownLayout>()!!.find<TextView>()!!
        val seconds = ad.adContext.ad.durationMs!! / 1000
        assertEquals("$seconds", countdown.text.toString())
        assertNull(shown.layoutView.find<TextView> { it.text == "Replay" })

        val holder = (shown.player.state as BasePlaybackState).playerHolder
        holder.onPlaybackStateChanged(Player.STATE_READY)
        assertTrue(shown.player.state is PlayingState)
        holder.onPlaybackStateChanged(Player.STATE_ENDED)
        assertTrue(shown.player.state is IdleState)
        assertEquals("0", countdown.text.toString())
        assertNotNull(shown.layoutView.find<TextView> { it.text == "Replay" })
    }

    @Test
    fun fullScreenAdIsShownInItsActivity() {
        val ad = load("slot-2", fullScreen = true).first!!
        ad.show(container)
        val intent = shadowOf(activity).nextStartedActivity
        val fullScreen = Robolectric.buildActivity(FiveAdActivity::class.java, intent).setup().get()
        assertSame(ad.shown!!.layoutView, fullScreen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        assertTrue(ad.shown!!.appState.isFullScreen)
    }

    @Test
    fun dataSyncAnswerClosesSlot() {
        service.closedSlots.add("closed")
        val fiveAd = FiveAd.initialize(RuntimeEnvironment.getApplication(), FiveAdConfig("app-1"))
        shadowOf(fiveAd.backgroundTasks.looper).idle()
        assertEquals(null to FiveAdErrorCode.NO_AD, load("closed", fiveAd))
        assertNull(service.counts["/ad/check"])
        assertNotNull(load("open", fiveAd).first)
    }
}
