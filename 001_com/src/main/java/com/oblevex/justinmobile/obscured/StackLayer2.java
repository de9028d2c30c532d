package com.oblevex.justinmobile.obscured;

/**
 * A protocol stack: turns an incoming packet into the reply.
 */
public interface StackLayer2 {
    byte[] process(byte[] input);
}
