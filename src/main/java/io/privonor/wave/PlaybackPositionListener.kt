/*
 * Pairs a playback position with a callback and compares instances by both.
 */
package io.privonor.wave

public class PlaybackPositionListener(
    public val position: Long,
    public val listener: () -> Unit
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaybackPositionListener) return false

        if (position != other.position) return false
        // Uses the listener's own equals, so a separately created lambda with the same body
        // normally fails this check.
        if (listener != other.listener) return false

        return true
    }

    override fun hashCode(): Int {
        var result = position.hashCode()
        // Position 5 yields 155 plus the listener's hash.
        result = 31 * result + listener.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlaybackPositionListener(position=$position, listener=$listener)"
    }
}
