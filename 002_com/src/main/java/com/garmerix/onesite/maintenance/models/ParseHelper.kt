/*
 * Formats phone numbers in US style and tests whether strings are blank after trimming.
 */
package com.garmerix.onesite.maintenance.models

import android.telephony.PhoneNumberUtils

import com.garmerix.onesite.maintenance.jsonparsers.ParserBase
import com.garmerix.onesite.maintenance.support.LogMethods

/**
 *  Parse Helper
 */
object ParseHelper : LogMethods, ParserBase() {

    fun phoneNum(phone : String): String {

        var text = phone.replace("\\D+".toRegex(), "")
        // Non-digits are stripped first. A null format result falls back to the raw input, and
        // tryErrorLog wraps any thrown error.
        tryErrorLog { text = PhoneNumberUtils.formatNumber(text, "US") ?: phone }

        return text
    }

    fun ifTrimisEmpty(string : String?) : Boolean {
        // A null input returns true.
        return string?.trim { it <= ' ' }.isNullOrEmpty()
    }
}
