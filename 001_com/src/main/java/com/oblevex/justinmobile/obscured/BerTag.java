/*
 * Wraps a tag's raw bytes so the tag can serve as a value key. Equality and hashing follow the
 * byte contents, and ordering follows the long that ByteUtils.bytesToLongBigEndian produces from
 * them. toString gives their hex form through ByteUtils. The static arrays are one-byte tags that
 * callers can pass to the constructor.
 */
package com.oblevex.justinmobile.obscured;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * Tag identifier represented by its bytes
 */
public class BerTag implements Comparable<BerTag> {

    public static final byte[] TAG_ZERO = {(byte) 0x00};
    public static final byte[] TAG_ONE = {(byte) 0x01};
    public static final byte[] TAG_TWO = {(byte) 0x02};
    public static final byte[] TAG_THREE = {(byte) 0x03};
    @Deprecated
    public static final byte[] TAG_TEN = {(byte) 0x0a};
    public static final byte[] TAG_ELEVEN = {(byte) 0x0b};
    public static final byte[] TAG_SIXTEEN = {(byte) 0x10};

    /** Holds tag's byte value */
    public byte[] tagBytes;

    /**
     * Construct BerTag from given byte array.
     *
     * @param tagNum    Tag number as bytes
     */
    public BerTag(byte[] tagNum) {
        // The array reference is stored, not copied, so later writes to it change this tag's
        // equality, hash and order.
        tagBytes = tagNum;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof BerTag)) {
            return false;
        }

        BerTag other = (BerTag) obj;
        // Arrays.equals compares contents, so two tags built from distinct arrays with the same
        // bytes are equal, and two null arrays also compare equal.
        if (!Arrays.equals(tagBytes, other.tagBytes)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int res = 1;
        for (byte b : tagBytes) {
            // Folds the signed byte values in order with multiplier 17, consistent with equals:
            // {0x01, 0x02} gives (1*17+1)*17+2 = 308.
            res = res * 17 + b;
        }
        return res;
    }

    @Override
    public int compareTo(@NonNull BerTag tagIdentifier) {
        long tag1 = ByteUtils.bytesToLongBigEndian(tagBytes);
        long tag2 = ByteUtils.bytesToLongBigEndian(tagIdentifier.tagBytes);

        // The ternary already yields only -1, 0 or 1, so the branches below return that value
        // unchanged.
        int res = (tag1 < tag2 ? -1 : (tag1 == tag2) ? 0 : 1);

        if (res < 0) {
            return -1;
        } else if (res > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public String toString() {
        // A null byte array prints as empty text instead of being passed to ByteUtils.
        if (tagBytes == null) {
            return "";
        }

        return ByteUtils.bytesToHex(tagBytes);
    }
}
