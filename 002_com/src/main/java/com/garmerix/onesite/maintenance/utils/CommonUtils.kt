/*
 * Date helpers that parse strings to Date and format Dates. Each call builds a fresh
 * SimpleDateFormat in the device locale with an explicit time zone.
 */
package com.garmerix.onesite.maintenance.utils

import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.timeZonesByAbbreviation

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object CommonUtils {
     const val APP_DATE_FORMAT = "MM/dd/yyyy"

    @Throws(ParseException::class)
    fun String.toDate(dateFormat: String, timeZone: TimeZone = TimeZone.getDefault()): Date {
        val parser = SimpleDateFormat(dateFormat, Locale.getDefault())
        parser.timeZone = timeZone
        return parser.parse(this)
    }

    /**
     * By default this gives UTC with a year-first 24-hour pattern, but any zone can be passed.
     */
    fun Date.formatToUTC(dateFormat: String = "yyyy/MM/dd HH:mm:ss", timeZone: TimeZone = TimeZone.getTimeZone("UTC")): String {
        val parser = SimpleDateFormat(dateFormat, Locale.getDefault())
        parser.timeZone = timeZone
        return parser.format(this)
    }

    fun Date.formatToPropertyTimezone(dateFormat: String = "yyyy/MM/dd HH:mm:ss"): String {
        // The zone is chosen by mapping the session's zone abbreviation through
        // timeZonesByAbbreviation.
        val timeZone = TimeZone.getTimeZone(timeZonesByAbbreviation[SessionService.getTimeZone()])
        val parser = SimpleDateFormat(dateFormat, Locale.getDefault())
        parser.timeZone = timeZone
        return parser.format(this)
    }
}
