/*
 * How a reused ad's refresh went: during reload, error, no fill or reloaded.
 */
package com.unity3d.ads.core.data.model

enum class AdRefreshState { REUSE_DURING_RELOAD, REUSE_ERROR, REUSE_NO_FILL, REUSE_RELOADED }
