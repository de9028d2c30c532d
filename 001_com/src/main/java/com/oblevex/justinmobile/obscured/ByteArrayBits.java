package com.oblevex.justinmobile.obscured;

/**
 * Bitwise operations on big-endian byte arrays (index 0 most significant) of equal length.
 */
final class ByteArrayBits {

    private ByteArrayBits() {
    }

    /** Four bytes, most significant first. */
    static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    static byte[] and(byte[] a, byte[] b) {
        byte[] r = new byte[a.length];
        for (int i = 0; i < r.length; i++) {
            r[i] = (byte) (a[i] & b[i]);
        }
        return r;
    }

    static byte[] or(byte[] a, byte[] b) {
        byte[] r = new byte[a.length];
        for (int i = 0; i < r.length; i++) {
            r[i] = (byte) (a[i] | b[i]);
        }
        return r;
    }

    /** The number shifted left (multiplied by 2^bits); bits leaving index 0 are lost. */
    static byte[] shiftLeft(byte[] data, int bits) {
        byte[] r = new byte[data.length];
        int bytes = bits / 8;
        int rest = bits % 8;
        for (int i = 0; i < r.length; i++) {
            int src = i + bytes;
            int hi = src < data.length ? (data[src] & 0xFF) << rest : 0;
            int lo = (rest != 0 && src + 1 < data.length) ? (data[src + 1] & 0xFF) >>> (8 - rest) : 0;
            r[i] = (byte) (hi | lo);
        }
        return r;
    }

    /** The number shifted right (divided by 2^bits); bits leaving the last index are lost. */
    static byte[] shiftRight(byte[] data, int bits) {
        byte[] r = new byte[data.length];
        int bytes = bits / 8;
        int rest = bits % 8;
        for (int i = 0; i < r.length; i++) {
            int src = i - bytes;
            int lo = src >= 0 ? (data[src] & 0xFF) >>> rest : 0;
            int hi = (rest != 0 && src - 1 >= 0) ? (data[src - 1] & 0xFF) << (8 - rest) : 0;
            r[i] = (byte) (hi | lo);
        }
        return r;
    }

    /** Big-endian value of up to eight bytes. */
    static long bytesToLong(byte[] data) {
        long value = 0;
        for (byte b : data) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}
