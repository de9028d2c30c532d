/*
 * Static helpers for byte arrays: hex formatting, whole-byte rotation, concatenation, big- and
 * little-endian integer packing, bitwise OR and a multi-byte bit shift. Results are built in new
 * arrays, except that rotate returns a one-byte input as it is and returns null for an empty one.
 */
package com.oblevex.justinmobile.obscured;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ByteUtils {

    public static String byteToHex(byte data) {
        // Formats as two uppercase hex digits, and Formatter reads a negative byte as unsigned, so
        // (byte) 0xAB gives "AB" rather than a signed value.
        return String.format("%02X", data);
    }

    /**
     * Joins the per-byte hex with no separator, e.g. {0x0A, 0xFF} gives "0AFF"; an empty array
     * gives an empty string.
     */
    public static String bytesToHex(@NonNull byte[] bytearray) {
        StringBuilder str = new StringBuilder();
        for (byte value : bytearray) {
            str.append(byteToHex(value));
        }
        return str.toString();
    }

    public static byte[] rotate(byte[] arr, BitShift.ShiftDirection direction) {
        // An empty array yields null and a one-byte array comes back as the same instance, so
        // callers must not assume a fresh copy.
        if (arr.length == 0) {
            return null;
        } else if (arr.length == 1) {
            return arr;
        } else if (direction == BitShift.ShiftDirection.LEFT) {
            return rotateLeft(arr);
        } else {
            return rotateRight(arr);
        }
    }

    private static byte[] rotateLeft(byte[] arr) {
        // 0 1 2 3 4 5 6 7 => 1 2 3 4 5 6 7 0
        byte[] newArr = new byte[arr.length];
        byte b0 = arr[0];
        System.arraycopy(arr, 1, newArr, 0, newArr.length-1);
        newArr[newArr.length-1] = b0;
        return newArr;
    }

    private static byte[] rotateRight(byte[] arr) {
        // 0 1 2 3 4 5 6 7 => 7 0 1 2 3 4 5 6
        byte[] newArr = new byte[arr.length];
        byte b7 = arr[arr.length-1];
        System.arraycopy(arr, 0, newArr, 1, newArr.length-1);
        newArr[0] = b7;
        return newArr;
    }

    // Concat!
    public static byte[] concat(byte[] first, byte[] second) {
        // A null side yields a copy of the other side, and both null yields null.
        if (first == null) {
            return cloneBytes(second);
        }
        if (second == null) {
            return cloneBytes(first);
        }

        // copyOf pads first out to the combined length and the second array then fills the tail.
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public static byte[] prepend(byte beginning, byte[] end) {
        byte[] result = new byte[end.length + 1];
        System.arraycopy(end, 0, result, 1, end.length);
        result[0] = beginning;
        return result;
    }

    public static byte[] append(byte[] beginning, byte end) {
        byte[] result = Arrays.copyOf(beginning, beginning.length + 1);
        result[beginning.length] = end;
        return result;
    }

    /**
     * Big-endian encoding of the low 24 bits, with higher bits dropped, e.g. 0x123456 gives {0x12,
     * 0x34, 0x56}.
     */
    public static byte[] int24ToBytes(int value) {
        byte[] result = new byte[3];
        result[2] = (byte) (value & 0xFF);
        result[1] = (byte) ((value >> 8) & 0xFF);
        result[0] = (byte) ((value >> 16) & 0xFF);
        return result;
    }

    public static byte[] cloneBytes(byte[] original) {
        if (original == null) {
            return null;
        }
        return original.clone();
    }

    public static byte[] longToBytes(long x) {
        // ByteBuffer defaults to big-endian, so 1L becomes seven zero bytes followed by 0x01.
        ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
        buffer.putLong(x);
        return buffer.array();
    }

    public static long bytesToLongLittleEndian(byte[] byteArray) {
        long result = 0;
        for (int i = 0; i < byteArray.length; i++) {
            // Masking with 0xFF stops sign extension, and byte i lands at bit i*8, so {0x01, 0x02}
            // gives 0x0201 = 513.
            result += (((long) byteArray[i]) & 0xFF) << (i * 8);
        }
        return result;
    }

    public static long bytesToLongBigEndian(byte[] byteArray) {
        long result = 0;
        for (byte item : byteArray) {
            // Each byte pushes the earlier ones up by eight bits, so {0x01, 0x02} gives 0x0102 =
            // 258.
            result = (result << 8) + (((long) item) & 0xFF);
        }
        return result;
    }

    /**
     * Shifts the whole array right by bits as one big-endian number, moving bits toward higher
     * indices and filling with zeros; the result keeps the input's length.
     */
    public static byte[] shiftBits(byte[] data, int bits) {
        byte[] ret = new byte[data.length];
        int remainder = bits % 8;
        int base = bits / 8;

        // A non-zero multiple of 8 is handled as a remainder of 8
        if (bits == 0) {
            remainder = 0;
        } else if (remainder == 0) {
            remainder = 8;
        }

        // Mask for the (8 - remainder) least significant bits
        byte mask = (byte) ((1 << (8 - remainder)) - 1);

        // Left shift bits
        int lShift = 8 - remainder;

        // Inverted mask
        byte invMask = (byte) (~mask);

        // Fill with zeroes the corresponding bytes of the base
        for (int i = 0; i < base; i++) {
            ret[i] = 0;
        }

        int k = 0;
        // For a whole-byte shift mask and lShift are both zero, so each output byte is copied from
        // k+1 positions back; e.g. bits 8 gives base 1, k 0 and ret[i] = data[i-1].
        if (base != 0 && remainder == 8) {
            k = base - 1;
        } else {
            k = base;
        }

        // Operate for the other bytes
        for (int i = base; i < ret.length; i++) {
            // The high part takes the previous source byte's low bits and the low part the current
            // byte shifted right, with & mask clearing sign-extended bits; e.g. bits 3 on {0x00,
            // 0xFF} gives {0x00, 0x1F}.
            ret[i] = (byte) (((getByteOrDefault(data, i - k - 1, (byte)0) << lShift) & invMask)
                    | ((getByteOrDefault(data, i - k, (byte)0) >> remainder) & mask));
        }

        return ret;
    }

    public static byte[] or(byte[] data, byte[] that) {
        // Mismatched lengths give null rather than an exception.
        if (data.length != that.length) {
            return null;
        }

        byte[] ret = new byte[data.length];

        for (int i=0; i<ret.length; i++) {
            ret[i] = (byte) (data[i] | that[i]);
        }

        return ret;
    }

    private static byte getByteOrDefault(byte[] array, int index, byte defaultValue) {
        // Out-of-range indices, negatives included, return the default, so shiftBits reads
        // positions before the array start as zeros.
        return (index < 0 || index >= array.length) ? defaultValue : array[index];
    }
}
