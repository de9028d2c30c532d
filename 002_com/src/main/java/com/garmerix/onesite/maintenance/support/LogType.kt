/*
 * Each constant pairs a tag-and-message logger with a throwable logger. ERROR uses Log.e for both,
 * while DEBUG uses Log.d for both but tags throwables through getError("debug").
 */
package com.garmerix.onesite.maintenance.support

import android.util.Log

enum class LogType(val logic: (tag: String, message: String) -> Unit, val errorLogic: (e: Throwable) -> Unit) {
    ERROR(
        logic = { tag: String, message: String -> Log.e(getError(tag), message) },
        errorLogic = { error: Throwable -> Log.e(getError("error"), error.localizedMessage, error) }
    ),
    DEBUG(
        logic = { tag: String, message: String -> Log.d(getDebug(tag), message) },
        errorLogic = { error: Throwable -> Log.d(getError("debug"), error.localizedMessage, error) }
    )
}
