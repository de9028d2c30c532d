/*
 * Formats and parses dates with fixed patterns in the English locale, and errors never escape: a
 * failed format gives an empty string, and a failed parse gives the caller's default or null.
 */
package com.garmerix.onesite.maintenance.models

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date formats the server exchanges and the lists show; a new formatter per call, none shared.
 */
enum class DateType(private val pattern: String) {
    ISO("yyyy-MM-dd'T'HH:mm:ss"),
    /**
     * The time is a quoted literal, so any Date formats as midnight, and parsing requires the text
     * to contain exactly T00:00:00.
     */
    ISO_MIDNIGHT("yyyy-MM-dd'T'00:00:00"),
    SHORT("MM/dd/yyyy"),
    UK_DATE_TIME("dd/MM/yyyy HH:mm");

    fun format(date: Date): String = SimpleDateFormat(pattern, Locale.ENGLISH).safeFormat(date)

    fun toDate(date: String): Date? = SimpleDateFormat(pattern, Locale.ENGLISH).toDate(date)
}

fun SimpleDateFormat.safeFormat(date: Date): String {
    return try {
        format(date)
    } catch (e: Exception) {
        ""
    }
}

@JvmOverloads
fun SimpleDateFormat.toDate(date: String, defualtValue: Date? = null): Date? {
    return try {
        parse(date)
    } catch (e: Exception) {
        defualtValue
    }
}
