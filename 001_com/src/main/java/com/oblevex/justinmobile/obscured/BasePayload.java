/*
 * Base for Frame types whose content is one byte array that grows as bytes are appended. Each
 * append replaces the field with a new or concatenated array built by the ByteArrays helpers, and
 * getBytes returns that field itself.
 */
package com.oblevex.justinmobile.obscured;

import java.nio.ByteOrder;

public abstract class BasePayload implements Frame {
    protected byte[] bytes;

    /**
     * Leaves bytes null, so getLength and getLengthBytes throw until an append has set the array.
     */
    public BasePayload() {
    }

    public BasePayload(byte[] payLoad) {
        this.bytes = payLoad;
    }

    @Override
    public int getLength() {
        return bytes.length;
    }

    public byte[] getLengthBytes() {
        // Encodes the current length as three bytes through ByteUtils.int24ToBytes.
        return ByteUtils.int24ToBytes(bytes.length);
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }

    public String toHexString() {
        return ByteUtils.bytesToHex(bytes);
    }

    public void appendByte(byte bytes) {
        this.bytes = ByteArrays.append(this.bytes, bytes);
    }

    public void appendBytes(byte[] bytes) {
        // Uses native order, so appendBytesInOrder never reverses anything on this path.
        appendBytesInOrder(bytes, ByteOrder.nativeOrder());
    }

    /**
     * When order differs from the platform's native order, the caller's array is reversed in
     * place. If nothing is held yet, that same array becomes the content without a copy.
     */
    public void appendBytesInOrder(byte[] bytes, ByteOrder order) {
        if ((ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN && order == ByteOrder.BIG_ENDIAN)
            || (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN && order == ByteOrder.LITTLE_ENDIAN)) {
                ByteArrays.reverse(bytes);
            }
        if (this.bytes == null) {
            this.bytes = bytes;
        } else {
            this.bytes = ByteArrays.concat(this.bytes, bytes);
        }
    }


}
