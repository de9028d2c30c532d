/*
 * Immutable holder of two values of independent types, set once in the constructor and read
 * through getters.
 */
package com.oblevex.justinmobile.obscured;

/**
 * Two values.
 */
final class ValuePair<A, B> {
    private final A first;
    private final B second;

    ValuePair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    A getFirst() {
        return first;
    }

    B getSecond() {
        return second;
    }
}
