package com.oblevex.justinmobile.obscured;

/**
 * An operation run against a reader.
 */
public interface ReaderOperation<T> {
    ReaderResult<T> runOperation();
}
