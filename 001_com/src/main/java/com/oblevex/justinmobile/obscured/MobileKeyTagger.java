package com.oblevex.justinmobile.obscured;

/**
 * The coordinator that owns a protocol stack; the protocol layer checks which kind it runs under.
 */
public interface MobileKeyTagger {
}
