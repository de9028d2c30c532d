/*
 * An interface whose default members give implementers logging helpers. Every helper except the
 * function-scoped error(Throwable) returns early unless doLogging is true, and doLogging defaults
 * to false, so an implementer must override it to get any output. Tags come from TAG or from a
 * reflected function or property name, and message prefixes come from the canonical class name of
 * clazz. Timing works in pairs: logTimerStart stores an Instant in logTimers under the function,
 * and logTimerStop reads the elapsed time through getLogTime.
 */
package com.garmerix.onesite.maintenance.support

import android.util.Log
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty0
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

interface LogMethods {

    /**
     * Defaults to the implementer itself; override it to log under another object's class name.
     */
    val clazz: Any get() = this

    val TAG: String get() = clazz.javaClass.name

    /**
     * Falls back to an empty string when the class has no canonical name, as with anonymous or
     * local classes.
     */
    val canonicalName: String get() =  clazz.javaClass.canonicalName?: ""

    val doLogging: Boolean get() = false

    //Logs

    val KFunction<*>.canonicalName: String get() = clazz.javaClass.canonicalName + "." + name

    /**
     * Reading this property writes a log entry with an empty message, so a plain property access
     * has a side effect.
     */
    val log: Unit get() = log("")

    /**
     * Calls the vararg overload with no values, so the parameter names are logged without values.
     */
    val KFunction<*>.log: Unit get() = log()

    /**
     * Returns the milliseconds since the last logTimerStart for this function, or 0 if none was
     * recorded.
     */
    fun KFunction<*>.getLogTime(): Long = logTimers[this]?.let {
        ChronoUnit.MILLIS.between(it, Instant.now())
    }?:0

    val KFunction<*>.logTimerStart: Unit get() = logTimerStart("")

    val KFunction<*>.logTimerStop: Unit get() = logTimerStop("")

    /**
     * Returns the receiver unchanged, so the string can be logged inline inside an expression.
     */
    val String.errorLog: String get() { if (!doLogging) return  this
        Log.e(getError(TAG), this)
        return this
    }

    val Throwable.errorLog: Throwable get() {
        if (!doLogging) return this
        Log.e(getError(TAG), localizedMessage, this)
        return this
    }

    val String.log: String get() { if (!doLogging) return this
        Log.d(getDebug(TAG), this)
        return this
    }

    //Functions

    fun Throwable.error (string : String) { if (!doLogging) return
        Log.e(getError(TAG), string, this)
    }

    fun KProperty0<*>.error (string : String) { if (!doLogging) return
        Log.e(getError(name), "[$canonicalName] $string")
    }

    /**
     * This overload has no doLogging check, so it writes even when logging is off.
     */
    fun KFunction<*>.error (e : Throwable) {
        Log.e(getError(name), e.localizedMessage, e)
    }

    fun KFunction<*>.error (string : String) { if (!doLogging) return
        Log.e(getError(name), "[$canonicalName] $string")
    }

    fun log (string : String) { if (!doLogging) return
        Log.d(getDebug(TAG), "[${clazz.javaClass.canonicalName}] $string")
    }

    fun KFunction<*>.log (string : String) { if (!doLogging) return
        Log.d(getDebug(name), "[$canonicalName] $string")
    }

    fun KFunction<*>.log (vararg methodValues : Any?) { if (!doLogging) return
        Log.d(getDebug(name), logString(this, *methodValues))
    }

    // Pairs each parameter name of the function with the value at the same position; surplus values are appended as extra items
    private fun logString (function: KFunction<*>, vararg methodValues : Any?): String {

        var vararg = methodValues

        val string: StringBuilder = StringBuilder()
        var index = 0

        // For f(a, b) with values (1): index 0 appends " a: 1,", index 1 appends " b:" only,
        // giving " a: 1, b:".
        function.parameters.forEach { param ->
            string.append(" ${param.name}:")
            if (vararg.size > index) {
                string.append(" ${vararg[index]}")
                if (function.parameters.size - 1 != index) string.append(",")
            }

            index++
        }

        // For f(a, b) with values (1, 2, 3), the range 3..3 appends ", extraItem : 3", taken from
        // index 2.
        if (function.parameters.size + 1 <= vararg.size) {
            (function.parameters.size + 1..vararg.size).forEach { hangingValueIndex ->
                string.append(", extraItem : ${vararg[hangingValueIndex - 1]}")
            }

        }

        return "[${clazz.javaClass.canonicalName}.${function.name}]$string"
    }

    fun KProperty0<*>.log (string : String) { if (!doLogging) return
        Log.d(getDebug(name), "[$canonicalName] $string")
    }

    fun KFunction<*>.logTimerStart (string: String) { if (!doLogging) return
        logTimers[this] = Instant.now()
        Log.d(getDebug(name), "[$canonicalName] LogTimerStart $string")
    }

    /**
     * The stored start is not cleared, so repeated stops measure from the same start.
     */
    fun KFunction<*>.logTimerStop (string: String) { if (!doLogging) return
        Log.d(getDebug(name), "[$canonicalName] LogTimerStop TimeMillis = ${getLogTime()}, $string")
    }

    /**
     * Only Exception is caught. A null result means either failure or a callback that returned
     * null.
     */
    fun <T> KFunction<*>.tryErrorLog(callback: () -> T): T? {
        return try {
            callback()
        } catch (e: Exception) {
            error(e)
            null
        }
    }

    /**
     * Failures go through Throwable.errorLog, so they are logged only when doLogging is true.
     */
    fun <T> tryErrorLog(callback: () -> T): T? {
        return try {
            callback()
        } catch (e: Exception) {
            e.errorLog
            null
        }
    }
}
