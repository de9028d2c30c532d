package com.oblevex.justinmobile.sdk;

/**
 * Constants shared by the SDK's scanning code.
 */
public final class SdkConstants {

    /**
     * The lock service UUID B6E60001-E2E3-BC82-4C72-929D0D29CA17, most significant byte first, as
     * a legacy lock advertises it in its complete list of 128-bit service UUIDs.
     */
    public static final byte[] LEGACY_SERVICE_UUID = {
            (byte) 0xB6, (byte) 0xE6, (byte) 0x00, (byte) 0x01, (byte) 0xE2, (byte) 0xE3,
            (byte) 0xBC, (byte) 0x82, (byte) 0x4C, (byte) 0x72, (byte) 0x92, (byte) 0x9D,
            (byte) 0x0D, (byte) 0x29, (byte) 0xCA, (byte) 0x17};

    private SdkConstants() {
    }
}
