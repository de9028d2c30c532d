package com.oblevex.justinmobile.obscured;

/**
 * Form of a BER tag: bit 5 of its first identifier octet.
 */
public enum TagForm {
    Primitive(0),
    Constructed(1);

    private final int value;

    TagForm(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
