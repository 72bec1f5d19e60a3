/*
 * Session token wait outcomes; toString gives the lowercase name, e.g. "init_finished".
 */
package com.unity3d.ads.core.data.model

enum class SessionTokenWait {
    STORED,
    ARRIVED,
    INIT_FINISHED,
    DEADLINE;

    override fun toString(): String {
        return this.name.lowercase()
    }
}
