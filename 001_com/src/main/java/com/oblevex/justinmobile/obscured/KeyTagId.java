package com.oblevex.justinmobile.obscured;

/**
 * Id of a key tag: the tag number's bytes, without leading zeros.
 */
public class KeyTagId extends BerTag {

    public KeyTagId(byte[] tagNum) {
        super(tagNum);
    }

    public byte[] getTagBytes() {
        return tagBytes;
    }
}
