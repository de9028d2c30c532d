package com.zalsano.stratissdk.logger

/**
 * Severity of a log item; value is the name sent to the server.
 */
enum class LogLevel(val value: String) {
    Debug("debug"),
    Info("info"),
    Warn("warn"),
    Error("error")
}
