/*
 * A Runnable that starts the ad's player on whatever thread runs it.
 */
package com.elvovia.ad.internal

internal class StartPlaybackTask(private val state: AppState) : Runnable {
    override fun run() {
        state.player.play()
    }
}
