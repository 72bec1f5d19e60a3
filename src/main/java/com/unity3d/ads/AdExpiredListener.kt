/*
 * Single-method callback that receives an ad of type T when it expires.
 */
package com.unity3d.ads

fun interface AdExpiredListener<T> {
    fun onAdExpired(ad: T)
}
