/*
 * Purposes of a friendly obstruction on the SDK side. BaseOmidBridgeImpl maps each one to the OMID
 * library's constant of the same name.
 */
package com.renlarix.sdk.omid

enum class OmidFriendlyObstructionPurpose {
    NOT_VISIBLE,
    CLOSE_AD,
    OTHER
}
