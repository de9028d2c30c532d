package com.zalsano.stratissdk.logger

import android.util.Log

/**
 * Where the logger prints each item as it is logged.
 */
interface ConsoleDestination {
    fun write(output: String)
}

/**
 * Prints to the Android log.
 */
class DefaultConsolePrinter : ConsoleDestination {
    override fun write(output: String) {
        Log.d("StratisSDK", output)
    }
}
