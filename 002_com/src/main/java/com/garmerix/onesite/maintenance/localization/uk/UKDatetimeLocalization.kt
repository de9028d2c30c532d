/*
 * Switches the base patterns to day-first order for UK-style regions. For example, day 5 of month
 * 3 prints as 3/5 under the base date pattern but as 05/03 here; non-open base fields stay
 * unchanged.
 */
package com.garmerix.onesite.maintenance.localization.uk

import com.garmerix.onesite.maintenance.localization.DatetimeLocalization

import java.text.SimpleDateFormat
import java.util.Locale

class UKDatetimeLocalization : DatetimeLocalization() {
	override val date =  SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
	override val datePaddedYearShort =  SimpleDateFormat("dd/MM/yy", Locale.ENGLISH)
	override val monthDateYearPaddedTime12Short =  SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.ENGLISH)
	/**
	 * This override and the hour12Short and yearMonthDayPadded overrides repeat the base patterns,
	 * so their output matches the base.
	 */
	override val yearMonthDatePaddedTime24Full =  SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
	override val monthDateYearPadded = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
	override val hour12Short = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
	override val monthShortDay =  SimpleDateFormat("d MMM", Locale.ENGLISH)
	override val yearMonthDayPadded = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

}
