/*
 * Marker interface with no members; the reflection client implements it.
 */
package com.galdelia.android.utils

internal interface FirebaseAppInstanceIdClient
