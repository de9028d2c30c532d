package com.oblevex.justinmobile.obscured;

/**
 * Class of a BER tag: the two top bits of its first identifier octet.
 */
public enum TagClass {
    Universal(0),
    Application(1),
    ContextSpecific(2),
    Private(3);

    private final int value;

    TagClass(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
