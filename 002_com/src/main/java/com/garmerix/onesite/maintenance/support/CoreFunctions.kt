/*
 * Gives plain-argument forms of null, boolean and number checks and of default values, several of
 * them delegating to the same-named extensions. Others use the app object for resources and the
 * main-thread Looper for delayed work.
 */
package com.garmerix.onesite.maintenance.support

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.garmerix.onesite.maintenance.app
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.gson.JsonObject
import org.threeten.bp.Instant
import kotlin.reflect.KFunction

fun isTablet(): Boolean = isTablet

fun isNotNull(value: Any?): Boolean = value != null

fun isTrue(value: Boolean?): Boolean = value == true

fun isFalse(value: Boolean?): Boolean = value == false

/**
 * Null counts as false here: isNullOrFalse(null) is true, while isFalse(null) is false.
 */
fun isNullOrFalse(value: Boolean?): Boolean = value != true

fun isNotNullorEmpty(value: Collection<*>?): Boolean = value != null && value.isNotEmpty()

fun isGreaterThanZero(value: Int?): Boolean = value != null && value > 0

fun isGreaterThanZero(value: Long?): Boolean = value != null && value > 0

fun isGreaterThanZero(value: Double?): Boolean = value != null && value > 0

inline fun <reified T> asInstance(value: Any?): T? = value as? T

fun getDefaultValue(value: String?): String = value ?: ""

fun getDefaultValue(value: Int?): Int = value ?: 0

fun getDefaultValue(value: Long?): Long = value ?: 0L

fun getDefaultValue(value: Double?): Double = value ?: 0.0

fun setVisibleOrGone(view: View?, visible: Boolean) {
    view?.setVisibleOrGone(visible)
}

fun setVisibleOrInvisible(view: View?, visible: Boolean) {
    view?.setVisibleOrInvisible(visible)
}

/**
 * Returns null for null text, invalid JSON or a JSON array such as "[1]".
 */
fun toGsonObject(text: String?): JsonObject? = text.toGsonObject()

/**
 * Focuses the view and opens the soft keyboard for it.
 */
fun showKeyboard(view: View) {
    // Focus is requested first so the keyboard opens for this view; the result of showSoftInput is
    // ignored.
    view.requestFocus()
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Start times of LogMethods timers, keyed by function reference.
 */
val logTimers: HashMap<KFunction<*>, Instant> = HashMap()

/**
 * For example, getError("Foo") gives "E/Foo", the tag that Throwable.log writes under.
 */
fun getError(tag: String): String = "E/$tag"

fun getDebug(tag: String): String = "D/$tag"

fun isNotNullOrBlank(value: CharSequence?): Boolean = value != null && value.isNotBlank()

/**
 * TextUtils.isEmpty: null or no characters.
 */
fun isEmpty(value: CharSequence?): Boolean = value == null || value.isEmpty()

fun getResToString(stringRes: Int): String = app.getString(stringRes)

/**
 * Runs the block on the main thread after the delay.
 */
fun delay(millis: Long, block: () -> Unit) {
    // Always posts, even from the main thread, so the block never runs inline. No handle is
    // returned, so the block cannot be cancelled.
    Handler(Looper.getMainLooper()).postDelayed(block, millis)
}
