package com.oblevex.justinmobile.obscured;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Custom Base64 utils.
 */
public class Base64Utils {

    /**
     * Fields are joined with ':' as UTF-8. DEFAULT output wraps long lines and ends with a
     * newline.
     */
    public static String encode(String... fields) {
        return Base64.encodeToString(
                StringUtils.join(fields, ":").getBytes(Charset.forName("UTF8")), Base64.DEFAULT);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    // Decodes Base64 and returns the bytes as a hex string.
    public static String decodeToString(String data) {
        return ByteUtils.bytesToHex(decode(data));
    }
}
