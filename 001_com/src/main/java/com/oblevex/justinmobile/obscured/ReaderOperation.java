package com.oblevex.justinmobile.obscured;

/**
 * An operation run against a reader.
 */
public interface ReaderOperation<T> {
    Result2<T> runOperation();
}
