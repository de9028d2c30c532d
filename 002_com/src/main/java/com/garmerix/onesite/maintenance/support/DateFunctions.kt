package com.garmerix.onesite.maintenance.support

import com.garmerix.onesite.maintenance.localization
import java.text.ParseException
import java.util.Date

/**
 * True when both are null or equal.
 */
fun equals(first: Any?, second: Any?): Boolean = first == second

/**
 * The day of the date in the region's padded pattern, e.g. "12/14/2026", for comparing days.
 */
fun Date.toMonthDayYear(): String = localization.datetimeLocalization.monthDateYearPadded.format(this)

/**
 * Reads a time written by toHour12Format, e.g. "09:00 AM"; null if it is not one.
 */
fun String.fromHour12Format(): Date? = try {
    localization.datetimeLocalization.hour12Short.parse(this)
} catch (e: ParseException) {
    null
}
