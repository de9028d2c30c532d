/*
 * Accumulates elapsed milliseconds over repeated start/stop runs. `instant` holds the start of the
 * open run and is null while stopped. Every mutator locks on the instance, and stop adds the open
 * run to the total before clearing it.
 */
package com.garmerix.onesite.maintenance.support

import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

class Timer(val id: String) {

    var instant: Instant? = null
    private var totalTime: Long = 0

    val isRunning: Boolean
        get() {
            return instant != null
        }

    fun getTotalTime(): Long {
        return totalTime
    }

    @JvmOverloads
    fun start(forceRestartIfRunning: Boolean = false) {

        synchronized(this) {

            if (forceRestartIfRunning) stop()

            // Calling start while already running keeps the earlier start instead of resetting it.
            if (instant == null) {
                instant = Instant.now()
            }

        }

    }

    fun stop() {

        synchronized(this) {

            instant?.let {
                totalTime += ChronoUnit.MILLIS.between(it, Instant.now())
            }

            instant = null

        }

    }

    fun clear() {

        synchronized(this) {
            stop()
            totalTime = 0
        }

    }

}
