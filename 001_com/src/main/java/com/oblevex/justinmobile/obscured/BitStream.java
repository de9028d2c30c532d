/*
 * Holds a byte array as a bit sequence with a bit cursor, read and written most significant bit
 * first. seek moves the cursor. readBits copies bits starting at the cursor plus an offset into a
 * buffer of byte-sized values, and writeBits copies bits from a byte array in at the cursor. Both
 * stop at the end of the stream and leave the cursor just past the last bit handled.
 */
package com.oblevex.justinmobile.obscured;

import com.google.common.primitives.UnsignedInteger;

public class BitStream
{
    /**
     * One entry per byte. Entries copied by the constructor keep the byte's sign, so 0x80 becomes
     * -128, while writeBits stores 0..255. Bit tests only look at the low eight bits, so both
     * forms read the same.
     */
    private int[] data;
    /**
     * Absolute bit index, which seek does not bound.
     */
    private int position;

    public enum Origin { SET, CUR, END }

    BitStream(byte[] sourceArray) {
        data = new int[sourceArray.length];

        for(int i = 0; i < sourceArray.length; i++) {
            byte b = (byte) sourceArray[i];
            this.data[i] = b;
        }

        position = 0;
    }

    public int size() {
        // Length in bits, e.g. 3 bytes give 24.
        return this.data.length * 8;
    }

    public int position() {
        return this.position;
    }

    public int seek(int offset, Origin whence) {
        switch (whence) {
            case SET:
                this.position = offset;
                break;
            case CUR:
                this.position += offset;
                break;
            case END:
                // END counts from the bit length, so seek(-8, END) on 3 bytes gives 16.
                this.position = this.size() + offset;
                break;
        }
        return this.position;
    }

    /**
     * Each buffer entry holds one byte and must be non-null, since both setting and clearing read
     * it first. Output starts at bit 7 of buffer[0]. Returns the number of bits copied, fewer than
     * length when the stream ends.
     */
    public int readBits(UnsignedInteger[] buffer, int offset, int length) {
        int start = this.position + offset;
        UnsignedInteger outIndex = UnsignedInteger.fromIntBits(0);
        UnsignedInteger outBit = UnsignedInteger.fromIntBits(0);
        // Splits start into byte and bit: start 10 gives srcIndex 1 and srcBit 2, tested with mask
        // 1 << 5 = 0x20.
        UnsignedInteger srcIndex = UnsignedInteger.fromIntBits(start >> 3);
        UnsignedInteger srcBit = UnsignedInteger.fromIntBits(start - (srcIndex.intValue() << 3));

        int bit;
        int i = start;

        while ((i < this.position + offset + length) && (i < this.size()))

        {
            if ((this.data[srcIndex.intValue()] & (1 << (7 - srcBit.byteValue()))) != 0) {
                bit = buffer[outIndex.intValue()].intValue() | (1 << (7 - outBit.intValue()));
                buffer[outIndex.intValue()] = UnsignedInteger.fromIntBits(bit & 0xFF);
            } else {
                // Clearing mask: for outBit 2 it is 0xFF - 0x20 = 0xDF.
                bit = buffer[outIndex.intValue()].intValue() & (0xFF - (1 << (7 - outBit.byteValue())));
                buffer[outIndex.intValue()] = UnsignedInteger.fromIntBits(bit & 0xFF);
            }

            i++;
            if (srcBit.intValue() == 7) {
                srcBit = UnsignedInteger.fromIntBits(0);
                srcIndex = srcIndex.plus(UnsignedInteger.fromIntBits(1));
            } else {
                srcBit = srcBit.plus(UnsignedInteger.fromIntBits(1));
            }

            if (outBit.intValue() == 7) {
                outBit = UnsignedInteger.fromIntBits(0);
                outIndex = outIndex.plus(UnsignedInteger.fromIntBits(1));
            } else {
                outBit = outBit.plus(UnsignedInteger.fromIntBits(1));
            }
        }

        // The cursor moves to the absolute end, so the offset is skipped as well: position 0,
        // offset 4 and length 8 leave it at 12.
        int bitCount = i - this.position - offset;
        this.position = i;
        return bitCount;
    }

    public void writeBits(byte[] data, int offset, int length) {
        int start = this.position;
        int i = start;
        // inBit is the byte index into data and inIndex the bit within it: offset 11 gives byte 1,
        // bit 3.
        UnsignedInteger inBit = UnsignedInteger.fromIntBits(offset >> 3);
        UnsignedInteger inIndex = UnsignedInteger.fromIntBits(offset - (inBit.intValue() << 3));

        UnsignedInteger outIndex = UnsignedInteger.fromIntBits(start >> 3);
        UnsignedInteger outBit = UnsignedInteger.fromIntBits(start - (outIndex.intValue() << 3));

        int bit;

        // Bits past size() are dropped, and the source must hold offset + length bits.
        while ((i < this.position + length) && (i < this.size())) {
            if ((data[inBit.intValue()] & (1 << (7 - inIndex.byteValue()))) != 0) {
                bit = this.data[outIndex.intValue()] | (1 << (7 - outBit.byteValue()));
                this.data[outIndex.intValue()] = bit & 0xFF;
            } else {
                bit = this.data[outIndex.intValue()] & (0xFF - (1 << (7 - outBit.byteValue())));
                this.data[outIndex.intValue()] = bit & 0xFF;
            }

            i++;
            if (outBit.intValue() == 7) {
                outBit = UnsignedInteger.fromIntBits(0);
                outIndex = outIndex.plus(UnsignedInteger.fromIntBits(1));
            } else {
                outBit = outBit.plus(UnsignedInteger.fromIntBits(1));
            }

            if (inIndex.intValue() == 7) {
                inIndex = UnsignedInteger.fromIntBits(0);
                inBit = inBit.plus(UnsignedInteger.fromIntBits(1));
            } else {
                inIndex = inIndex.plus(UnsignedInteger.fromIntBits(1));
            }
        }

        this.position = i;
    }

}
