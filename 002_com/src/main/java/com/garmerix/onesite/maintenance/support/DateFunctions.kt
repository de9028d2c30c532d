package com.garmerix.onesite.maintenance.support

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * True when both are null or equal.
 */
fun equals(first: Any?, second: Any?): Boolean = first == second

/**
 * The day of the date, e.g. "12/14/2026", for comparing days.
 */
fun Date.toMonthDayYear(): String = SimpleDateFormat("MM/dd/yyyy", Locale.US).format(this)

/**
 * Reads a 12-hour time such as "9:00 AM" (on 1 January 1970); null if it is not one.
 */
fun String.fromHour12Format(): Date? = try {
    SimpleDateFormat("h:mm a", Locale.US).parse(this.trim())
} catch (e: ParseException) {
    null
}
