package com.garmerix.onesite.maintenance.support

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.garmerix.onesite.maintenance.localization
import org.json.JSONArray
import java.util.Date

/**
 * Runs the block on the main thread: at once when called there, else posted to it.
 */
fun uiThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        Handler(Looper.getMainLooper()).post { block() }
    }
}

inline fun <R> run(block: () -> R): R = block()

fun Any?.isNotNull(): Boolean = this != null

fun Any?.isNull(): Boolean = this == null

fun CharSequence?.isNotNullOrBlank(): Boolean = this != null && this.isNotBlank()

fun Collection<*>?.isNotNullorEmpty(): Boolean = this != null && this.isNotEmpty()

fun CharSequence?.isNotNullorEmpty(): Boolean = this != null && this.isNotEmpty()

fun Boolean?.isTrue(): Boolean = this == true

fun Boolean?.isFalse(): Boolean = this == false

fun Boolean?.isNullOrFalse(): Boolean = this != true

fun Int?.isGreaterThanZero(): Boolean = this != null && this > 0

fun Long?.isGreaterThanZero(): Boolean = this != null && this > 0

fun Double?.isGreaterThanZero(): Boolean = this != null && this > 0

inline fun <reified T> Any?.asInstance(): T? = this as? T

fun <T> Iterable<T>?.safeGet(index: Int): T? = this?.elementAtOrNull(index)

fun <T> Array<T>?.safeGet(index: Int): T? = this?.getOrNull(index)

/**
 * Maps each item; the transform sees the item both as its receiver and as its parameter.
 */
inline fun <T, R> Iterable<T>.newListOf(transform: T.(T) -> R): List<R> = map { it.transform(it) }

inline fun <T, R> Array<out T>.newListOf(transform: T.(T) -> R): List<R> = map { it.transform(it) }

inline fun <T> T?.defaultValue(block: () -> T): T = this ?: block()

fun String?.getDefaultValue(): String = this ?: ""

fun Int?.getDefaultValue(): Int = this ?: 0

fun Long?.getDefaultValue(): Long = this ?: 0L

fun Double?.getDefaultValue(): Double = this ?: 0.0

fun Boolean?.getDefaultValue(): Boolean = this ?: false

fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun View.isVisibleOrGone(): Boolean = visibility == View.VISIBLE

/**
 * The indices of the array, in order.
 */
inline fun JSONArray.forEach(action: (Int) -> Unit) {
    for (i in 0 until length()) action(i)
}

/**
 * Null when the text is null or not a JSON object.
 */
fun String?.toGsonObject(): JsonObject? = try {
    this?.let { JsonParser.parseString(it) }?.takeIf { it.isJsonObject }?.asJsonObject
} catch (e: Exception) {
    null
}

/**
 * Subscribes on the io scheduler and delivers on the main thread.
 */
val <T> Single<T>.asyncMain: Single<T>
    get() = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * Passes an error to onError and then ends the stream without emitting.
 */
fun <T> consumeError(single: Single<T>, onError: (Throwable) -> Unit): Single<T> =
    single.onErrorResumeNext { e: Throwable ->
        onError(e)
        Single.never()
    }

/**
 * Runs the block when subscribed and then emits the receiver.
 */
fun <T> T.rxSingleWrapper(block: () -> Unit): Single<T> = Single.fromCallable {
    block()
    this
}

/**
 * Logs the throwable with its stack trace at error level.
 */
fun Throwable.log() {
    Log.e(getError(javaClass.simpleName), localizedMessage, this)
}

/**
 * The time of day on a 12-hour clock in the region's pattern, e.g. "03:05 PM".
 */
fun Date.toHour12Format(): String = localization.datetimeLocalization.hour12Short.format(this)

/**
 * Both null, or equal text.
 */
infix fun String?.equals(other: String?): Boolean = this == other
