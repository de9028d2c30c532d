package com.garmerix.onesite.maintenance.support

import java.util.Date
import java.util.TimeZone

/**
 * The site time-zone abbreviations the server sends, mapped to the zone ids TimeZone knows.
 */
val timeZonesByAbbreviation: Map<String?, String> = mapOf(
    "GMT" to "GMT",
    "UTC" to "UTC",
    "EST" to "America/New_York",
    "EDT" to "America/New_York",
    "CST" to "America/Chicago",
    "CDT" to "America/Chicago",
    "MST" to "America/Denver",
    "MDT" to "America/Denver",
    "PST" to "America/Los_Angeles",
    "PDT" to "America/Los_Angeles",
    "AKST" to "America/Anchorage",
    "AKDT" to "America/Anchorage",
    "HST" to "Pacific/Honolulu",
    "AST" to "America/Puerto_Rico",
    "BST" to "Europe/London",
    "WET" to "Europe/Lisbon",
    "CET" to "Europe/Paris",
    "CEST" to "Europe/Paris",
    "EET" to "Europe/Athens"
)

/**
 * The device's time zone as a short name in effect now, e.g. "CST" or "CDT".
 */
val currentTimeZoneShort: String
    get() {
        val zone = TimeZone.getDefault()
        return zone.getDisplayName(zone.inDaylightTime(Date()), TimeZone.SHORT)
    }

/**
 * The device's offset from UTC now, as "+hh:mm" or "-hh:mm".
 */
val timeZoneOffsetString: String
    get() {
        val offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000
        val sign = if (offsetMinutes < 0) "-" else "+"
        val abs = Math.abs(offsetMinutes)
        return String.format("%s%02d:%02d", sign, abs / 60, abs % 60)
    }
