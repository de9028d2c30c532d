/*
 * Implements Logger with only empty method bodies. setName discards the name, and every debug,
 * info, warn, verbose and error call drops its message, so this logger can be handed to code that
 * logs, and it keeps no state and writes nothing.
 */
package com.oblevex.justinmobile.obscured;

import androidx.annotation.NonNull;

/**
 * Dummy logger implementation for the Android framework. This class logs nothing.
 */
public class NullLogger implements Logger {


    /**
     * The name is not stored, so a later getName cannot reflect it, unlike in NamedLogger.
     */
    @Override
    public void setName(@NonNull String name) {

    }

    @NonNull
    @Override
    public String getName() {
        return null;
    }

    @Override
    public void debug(@NonNull String message) {

    }

    @Override
    public void warn(@NonNull String message, @NonNull Throwable t) {

    }

    @Override
    public void warn(@NonNull String message) {

    }

    @Override
    public void error(@NonNull String message, @NonNull Throwable t) {

    }

    @Override
    public void info(@NonNull String message) {

    }

    @Override
    public void info(@NonNull String message, @NonNull Throwable t) {

    }

    @Override
    public void verbose(@NonNull String message) {

    }

    @Override
    public void debug(@NonNull String message, @NonNull Throwable t) {

    }


}
