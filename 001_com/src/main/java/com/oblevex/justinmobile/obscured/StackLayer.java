/*
 * A layer maps request bytes to response bytes, with lifecycle hooks.
 */
package com.oblevex.justinmobile.obscured;

public interface StackLayer {
    byte[] process(byte[] data);

    void cleanUp();

    void reset();

    void handleError(int code);
}
