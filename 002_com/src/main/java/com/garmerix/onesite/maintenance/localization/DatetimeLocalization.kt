/*
 * Holds the SimpleDateFormat patterns that regional subclasses use to format and parse dates. The
 * companion's ISO and legacy formatters are single shared instances pinned to UTC. Each instance
 * field is created per object and uses the JVM default time zone. Open fields may be replaced with
 * regional patterns, and the rest stay fixed.
 */
package com.garmerix.onesite.maintenance.localization

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

abstract class DatetimeLocalization {
	companion object {
		val ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS zzz"
		val LEGACY_FORMAT = "EEE MMM dd hh:mm:ss zzz yyyy"

		val utc: TimeZone =  TimeZone.getTimeZone("UTC")
		/**
		 * Locale.ENGLISH keeps the EEE and MMM day and month names in English whatever the device
		 * locale is.
		 */
		val legacyFormatter = SimpleDateFormat(LEGACY_FORMAT, Locale.ENGLISH).apply { timeZone = utc }
		val isoFormatter =  SimpleDateFormat(ISO_FORMAT).apply { timeZone = utc }
	}

	open val hour12Short = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
	val hour12 = SimpleDateFormat("hh:mm aa", Locale.ENGLISH)
	open val date = SimpleDateFormat("M/d/yyyy", Locale.ENGLISH)
	open val datePaddedYearShort = SimpleDateFormat("MM/dd/yy", Locale.ENGLISH)
	open val monthShortDay =  SimpleDateFormat("MMM d", Locale.ENGLISH)
	open val yearMonthDayPadded = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
	@JvmField
	val yearMonthDayPaddedTTime24Full  = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
	val utcWithOutTimeZone  = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
	open val monthDateYearPaddedTime12Short  = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH)
	open val yearMonthDatePaddedTime24Full  = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
	open val monthDateYearPadded  = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)
	val yearMonthDatePadded  = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
}
