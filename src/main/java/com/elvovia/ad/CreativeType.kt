/*
 * Numbers creative kinds; fromName needs an exact constant name and gives UNKNOWN for null or
 * anything else.
 */
package com.elvovia.ad

enum class CreativeType(val value: Int) {
    UNKNOWN(0),
    MOVIE(1),
    NOT_MOVIE(2);

    companion object {
        fun fromName(name: String?): CreativeType = values().firstOrNull { it.name == name } ?: UNKNOWN
    }
}
