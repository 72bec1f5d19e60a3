/*
 * Exception tied to an AdCheckErrorCode, whose message reports the code's name and value together
 * with an unrecognized enum value.
 */
package com.elvovia.ad.internal.exception

import com.elvovia.ad.internal.AdCheckErrorCode

class DetailedErrorException(val errorCode: AdCheckErrorCode, enumValue: Int) :
    Exception("DetailedErrorCode name ${errorCode.name}: DetailedErrorCode enum value: ${errorCode.value}, unknown enum value $enumValue", null) {
    override fun toString(): String {
        return super.toString() + errorCode + (cause ?: "")
    }
}
