/*
 * Satisfies the Logger interface without producing any output. Only the name is kept, so getName
 * returns what setName last stored, and every debug, info, warn, verbose and error call returns
 * without doing anything.
 */
package com.oblevex.justinmobile.obscured;

import androidx.annotation.NonNull;

/**
 * Logger that keeps a name and discards all messages.
 */
public class NamedLogger implements Logger {

    /**
     * Starts as empty text, so before any setName call getName returns this non-null value.
     */
    private String name = "";

    @Override
    public void setName(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    @Override
    public String getName() {
        return name;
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
