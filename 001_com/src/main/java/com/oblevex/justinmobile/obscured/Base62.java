/*
 * Converts between bytes and a 62-symbol text form by walking the data bit by bit with BitStream.
 * encode reads six bits at a time. A group whose top five bits are 11110 or 11111 is written as
 * symbol 60 or 61, and the stream then rewinds one bit, so only five bits are consumed. decode
 * mirrors this and writes five bits for symbols 60 and 61 and six bits for all others. The last
 * symbol carries the leftover bits. Any decode error returns an empty array.
 */
package com.oblevex.justinmobile.obscured;

import com.google.common.primitives.UnsignedInteger;

public class Base62 {
    private static String ALPHABET = "0123456789" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "abcdefghijklmnopqrstuvwxyz";

    public static byte[] decode(String base62String) {
        // Sized for six bits per character. Symbols 60 and 61 carry only five bits, so the buffer
        // is never too small.
        byte[] binaryData = new byte[(base62String.length() * 6) / 8];
        BitStream bs = new BitStream(binaryData);
        if (base62String.length() < 1) {
            return new byte[0];
        }
        // subSequence(i, ++i) both tests one character and advances i, so any character outside
        // ALPHABET rejects the whole input.
        for (int i = 0; i < base62String.length();) {
            if (!ALPHABET.contains(base62String.subSequence(i, ++i))) {
                return new byte[0];
            }
        }
        for (int i = 0; i < base62String.length(); ++i) {
            char c = base62String.charAt(i);
            int z = ALPHABET.indexOf(c);
            if (z == -1) {
                return new byte[0];
            }
            // Example: decoding "00" writes 6 bits for the first '0', leaving bitsWrittenLastByte
            // 6 and unusedBits 2. The last '0' has value 0, so 0 >> 2 is 0 and it passes the
            // check, 2 more bits complete the byte, and the result is the single byte 0x00.
            if (i == base62String.length() - 1) { // Last character (padded)
                int bitsWrittenLastByte = bs.position() % 8;
                if (bitsWrittenLastByte == 0) { // We can't possibly have all last bits
                    return new byte[0];
                }
                int unusedBits = 8 - bitsWrittenLastByte;
                if ((z >> unusedBits) > 0) { // There are some bits on the last character that should be empty
                    return new byte[0];
                }
                byte[] b = { (byte) (z << bitsWrittenLastByte) };
                bs.writeBits(b, 0, unusedBits);
                continue;
            }
            if (z == 60) {
                byte[] b = { (byte) 0xF0 };
                bs.writeBits(b, 0, 5);
                continue;
            }
            if (z == 61) {
                byte[] b = { (byte) 0xF8 };
                bs.writeBits(b, 0, 5);
                continue;
            }
            byte[] b = { (byte) z };
            bs.writeBits(b, 2, 6);
        }
        // Only whole bytes are read back, so any trailing partial bits are dropped.
        UnsignedInteger[] result = new UnsignedInteger[bs.position() / 8];
        for(int i = 0; i < result.length; i++) {
            result[i] = UnsignedInteger.fromIntBits(0);
        }
        bs.seek(0, BitStream.Origin.SET);
        bs.readBits(result, 0, result.length * 8);
        byte[] binaryResult = new byte[result.length];
        for(int i = 0; i < result.length; i++) {
            binaryResult[i] = result[i].byteValue();
        }
        return binaryResult;
    }

    public static String encode(byte[] rawData) {
        StringBuffer sb = new StringBuffer();
        BitStream bs = new BitStream(rawData);
        UnsignedInteger[] chunk = new UnsignedInteger[1];
        int res;
        while(true) {
            chunk[0] = UnsignedInteger.fromIntBits(0); //Should all be 0s;
            res = bs.readBits(chunk, 0, 6);
            if (res != 6) {
                break;
            }
            if (UnsignedInteger.fromIntBits(chunk[0].intValue() >> 3).byteValue() == 31) {
                sb.append(ALPHABET.charAt(61));
                // Rewinding one bit leaves the sixth bit in the stream as the first bit of the
                // next group.
                bs.seek(-1, BitStream.Origin.CUR);
                continue;
            }
            if (UnsignedInteger.fromIntBits(chunk[0].intValue() >> 3).byteValue()  == 30) {
                sb.append(ALPHABET.charAt(60));
                bs.seek(-1, BitStream.Origin.CUR);
                continue;
            }
            int xx = UnsignedInteger.fromIntBits(chunk[0].intValue()  >> 2).intValue();
            sb.append(ALPHABET.charAt(xx));
        } // At this point, we have a partial value (if any input bits remain).
        // A non-zero res means 1 to 5 input bits remained. Shifting by 8 - res turns them into a
        // symbol index, for example two zero bits give '0', which makes the byte 0x00 encode to
        // "00".
        if (res != 0) {
            chunk[0] = UnsignedInteger.fromIntBits(chunk[0].intValue()  >> UnsignedInteger.fromIntBits(8 - res).byteValue());
            int charAt = UnsignedInteger.fromIntBits(chunk[0].intValue()).intValue();
            sb.append(ALPHABET.charAt(charAt));
        }
        return sb.toString();
    }
}
