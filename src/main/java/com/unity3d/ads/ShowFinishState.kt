/*
 * How a shown ad ended: played to completion or skipped.
 */
package com.unity3d.ads

enum class ShowFinishState { COMPLETED, SKIPPED }
