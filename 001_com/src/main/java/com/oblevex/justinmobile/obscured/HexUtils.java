package com.oblevex.justinmobile.obscured;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;

/**
 * Utilities for dealing with hexadecimal data.
 *
 */
public class HexUtils {

    /**
     * Converts hexadecimal data to a byte.
     *
     * @param hexData A string containing 1 or 2 hexadecimal characters (0-9, a-f, A-F).
     * @return The resulting byte.
     * @throws IllegalArgumentException If {@code hexData} is {@code null} or not conformant to the
     * above description.
     */
    public static byte hexToByte(@NonNull String hexData) throws IllegalArgumentException {
        if (hexData == null) {
            throw new IllegalArgumentException("Null hex data.");
        }
        int len = hexData.length();
        if (len != 1 && len != 2) {
            throw new IllegalArgumentException("Hex string must have length 1 or 2 " +
                    "in order to convert to byte");
        }
        byte b;
        // One digit gives 0..15; "F0" gives (byte) 0xF0, which is -16.
        if (len == 1) {
            b = (byte) (hexDigit(hexData.charAt(0), 0) & 0xFF);
        } else {
            b = (byte) ((hexDigit(hexData.charAt(0), 0) << 4 |
                    hexDigit(hexData.charAt(1), 1)) & 0xFF);
        }
        return b;
    }

    /**
     * Converts hexadecimal data into byte array.
     *
     * @param hexData A string containing a multiple of two hexadecimal characters (0-9, a-f, A-F).
     * @return An array containing the binary data in the same order as the given hexadecimal data.
     * @throws IllegalArgumentException If {@code hexData} is {@code null} or not conformant to the
     * above description.
     */
    public static byte[] hexToBytes(@NonNull String hexData) throws IllegalArgumentException {
        if (hexData == null) {
            throw new IllegalArgumentException("Null hex data.");
        }
        char[] chars = hexData.toCharArray();
        int len = chars.length;
        if (len == 0) {
            throw new IllegalArgumentException("Empty hex data.");
        }
        // Each byte needs two digits, so "0aFF" gives {0x0A, (byte) 0xFF}.
        if ((len & 0x01) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }
        byte[] bytes = new byte[len >> 1];
        for (int i = 0, j = 0; j < len; i++) {
            // j advances per digit so an error reports the offending character's own index.
            int f = hexDigit(chars[j], j);
            j++;
            f = f << 4;
            f = f | hexDigit(chars[j], j);
            j++;
            bytes[i] = (byte) (f & 0xFF);
        }
        return bytes;
    }

    /**
     * Checks if a string is in hexadecimal format.
     *
     * @param hexData The String to be checked if it is in hexadecimal format.
     * @return true, if a string is in hexadecimal format.
     */
    public static boolean isHex(@NonNull String hexData) {
        try {
            // Strings of length 2 or less go through hexToByte, so "" returns false. A null makes
            // length() throw, which is caught, so that returns false too.
            if (hexData.length() <= 2) {
                hexToByte(hexData);
            } else {
                hexToBytes(hexData);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks if a string is not in hexadecimal format.
     *
     * @param hexData The String to be checked if it is not in hexadecimal format.
     * @return true, if a string is not in hexadecimal format.
     */
    public static boolean isNotHex(String hexData) {
        return !isHex(hexData);
    }

    public static String hexToString(String hexData) {
        byte[] msgBytes = hexToBytes(hexData);

        // Malformed UTF-8 sequences are replaced, not rejected.
        return new String(msgBytes, Charset.forName("UTF-8"));
    }

    /**
     * Gets the numeric value of a character.
     *
     * @param ch The character.
     * @param i  The index of the character in the string.
     * @return The numeric value of the hexadecimal digit in the character.
     * @throws IllegalArgumentException If the character is not a hexadecimal digit.
     */
    private static int hexDigit(char ch, int i) throws IllegalArgumentException {
        // Character.digit returns -1 for anything that is not a base-16 digit.
        int w = Character.digit(ch, 16);
        if (w == -1) {
            throw new IllegalArgumentException("Illegal hexadecimal character " +
                    ch + " at index " + i);
        }
        return w;
    }

}
