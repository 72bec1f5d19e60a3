/*
 * Walks ExoPlayerController through its playback states by calling the player holder's listener
 * methods directly instead of waiting for real playback. The media URL points at the mock server,
 * so the player itself produces no events while the test runs. Errors the controller reports
 * through its Listener are collected in errors and compared against AdCheckErrorCode values. The
 * second test sets a stall timeout in AdInfo and advances the main looper's clock to see when it
 * fires.
 */
package com.elvovia.ad.internal.movie.exoplayer

import android.os.Looper
import android.view.TextureView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import org.robolectric.RuntimeEnvironment
import com.elvovia.ad.internal.AdCheckErrorCode
import com.elvovia.ad.internal.DetailedError
import com.elvovia.ad.internal.ad.AdInfo
import com.elvovia.ad.internal.view.PlayerLayout
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerStateTest {
    // Takes the connection and never answers, so loading neither ends nor fails while the test runs.
    private val server = MockWebServer().apply { start() }
    private val errors = ArrayList<AdCheckErrorCode>()

    @After
    fun tearDown() = server.shutdown()

    private fun controller(stallTimeoutMs: Long?): ExoPlayerController {
        val context = RuntimeEnvironment.getApplication()
        val textureView = TextureView(context)
        val builder = PlayerBuilder(
            context, textureView, PlayerLayout(context, textureView),
            MediaItem.fromUri(server.url("/movie.mp4").toString()), AdInfo(stallTimeoutMs)
        )
        return ExoPlayerController(builder, false, object : ExoPlayerController.Listener {
            override fun onPlaybackEvent(event: String, positionMs: Int) {}
            override fun onPlaybackError(positionMs: Int, error: DetailedError) {
                errors.add(error.errorCode)
            }
        })
    }

    /**
     * The holder is read through the current state, so the cast fails unless that state is a
     * BasePlaybackState.
     */
    private val ExoPlayerController.holder get() = (state as BasePlaybackState).playerHolder

    @Test
    fun statesMoveOnPlayerEvents() {
        val player = controller(null)
        // After prepare the controller is in ReadyState; STATE_READY before any play moves it to
        // PausedState.
        player.prepare()
        assertTrue(player.state is ReadyState)
        val holder = player.holder
        holder.onPlaybackStateChanged(Player.STATE_READY)
        assertTrue(player.state is PausedState)
        player.play()
        assertTrue(player.state is PlayingState)
        // STATE_BUFFERING during playback yields ResumedState, and pause from there yields
        // BufferingState.
        holder.onPlaybackStateChanged(Player.STATE_BUFFERING)
        assertTrue(player.state is ResumedState)
        player.pause()
        assertTrue(player.state is BufferingState)
        player.play()
        holder.onPlaybackStateChanged(Player.STATE_READY)
        assertTrue(player.state is PlayingState)
        // STATE_ENDED brings the controller back to IdleState.
        holder.onPlaybackStateChanged(Player.STATE_ENDED)
        assertTrue(player.state is IdleState)

        player.play()
        // An IO_FILE_NOT_FOUND playback error maps to the matching AdCheckErrorCode, reported once
        // through onPlaybackError.
        player.holder.onPlayerError(PlaybackException("x", null, PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND))
        assertTrue(player.state is ErrorState)
        assertEquals(listOf(AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_IO_FILE_NOT_FOUND), errors)
    }

    @Test
    fun stallWatchdogRaisesTimeoutUnlessReadyComesFirst() {
        // A 1000 ms stall timeout.
        val player = controller(1000)
        player.prepare()
        player.holder.onPlaybackStateChanged(Player.STATE_READY)
        // Three seconds pass after STATE_READY without an error, so the watchdog stays quiet while
        // the player is paused and ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(player.state is PausedState)

        player.play()
        player.holder.onPlaybackStateChanged(Player.STATE_BUFFERING)
        // 900 ms of buffering is under the 1000 ms limit, so the state is still ResumedState.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertTrue(player.state is ResumedState)
        // One more second makes 1900 ms of buffering, past the limit: the controller moves to
        // ErrorState and reports the stall timeout once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(player.state is ErrorState)
        assertEquals(listOf(AdCheckErrorCode.FIVE_EXO_PLAYER_ERROR_STALL_TIMEOUT), errors)
    }
}
