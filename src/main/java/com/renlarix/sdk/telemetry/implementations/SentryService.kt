/*
 * Declares a file-private constant holding the SDK's package prefix.
 */
package com.renlarix.sdk.telemetry.implementations

private const val SDK_PACKAGE_PREFIX = "com.renlarix"
