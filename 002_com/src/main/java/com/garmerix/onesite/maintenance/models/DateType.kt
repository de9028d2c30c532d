package com.garmerix.onesite.maintenance.models

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Any formatting exception yields an empty string instead of a throw.
 */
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
