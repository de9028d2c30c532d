package com.oblevex.justinmobile.obscured;

/**
 * A frame of bytes exchanged with a reader.
 */
public interface Frame {
    int getLength();

    byte[] getBytes();
}
