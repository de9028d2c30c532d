package com.oblevex.justinmobile.obscured;

/**
 * A protocol stack: turns an incoming packet into the reply.
 */
public interface ProtocolStack {
    byte[] process(byte[] input);
}
