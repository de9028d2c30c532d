/*
 * Maps BLE UUID strings to readable names through a static table that is filled once when the
 * class loads. lookupUuidName returns the stored name or the caller's fallback.
 */
package com.oblevex.justinmobile.obscured;

import java.util.HashMap;

class UuidNames {

    private static HashMap<String, String> UUID_NAMES = new HashMap<>();

    static {
        UUID_NAMES.put("0000180a-0000-1000-8000-00805f9b34fb", "Device Information Service");
        UUID_NAMES.put("CLIENT_CHARACTERISTIC_CONFIG", "Manufacturer Name String");
        UUID_NAMES.put("B6E60001-E2E3-BC82-4C72-929D0D29CA17", "SALTO Blue Service");
        UUID_NAMES.put("B6E60002-E2E3-BC82-4C72-929D0D29CA17", "SALTO Read Only Characteristic");
        UUID_NAMES.put("B6E60003-E2E3-BC82-4C72-929D0D29CA17", "SALTO Write Only Characteristic");
    }

    public static String lookupUuidName(String key, String defaultValue) {
        // HashMap lookup uses String equals, so keys must match exactly, including letter case; an
        // unknown key falls back to defaultValue.
        String result = UUID_NAMES.get(key);
        return result == null ? defaultValue : result;
    }
}
