package com.oblevex.justinmobile.obscured;

import androidx.annotation.NonNull;

/**
 * Generic logger interface. Implementations decide where the messages go.
 */
public interface Logger {

    /**
     * Set the object name related to this logger instance
     *
     */
    void setName(@NonNull String name);

    /**
     * Get the object name related to this logger
     *
     */
    @NonNull
    String getName();

    /**
     * Logs a message with level Debug
     *
     * @param message
     */
    void debug(@NonNull String message);

    /**
     * Logs an exception with level Debug
     *
     * @param message
     * @param t
     */
    void debug(@NonNull String message, @NonNull Throwable t);

    /**
     * Logs a message with level Warn
     *
     * @param message
     */
    void warn(@NonNull String message);

    /**
     * Logs an exception with level Warn
     *
     * @param message
     */
    void warn(@NonNull String message, @NonNull Throwable t);

    /**
     * Logs a message with level Info
     *
     * @param message
     */
    void info(@NonNull String message);

    /**
     * Logs an exception with level Info
     *
     * @param t
     */
    void info(@NonNull String message, @NonNull Throwable t);

    /**
     * Logs a message with level Verbose
     *
     * @param message
     */
    void verbose(@NonNull String message);

    /**
     * Logs an exception with level Error
     *
     * @param t
     */
    void error(@NonNull String message, @NonNull Throwable t);


}
