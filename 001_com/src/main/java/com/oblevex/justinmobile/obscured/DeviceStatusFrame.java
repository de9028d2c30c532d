/*
 * Wraps a byte array of at least five bytes and reads fields at fixed offsets: bytes 0 and 1 mark
 * a status frame, byte 2 is returned raw, and byte 4 builds a DeviceStatus whose proximity decides
 * isNear.
 */
package com.oblevex.justinmobile.obscured;

import androidx.annotation.NonNull;

public class DeviceStatusFrame {

    private byte[] data;

    /**
     * Rejects null and arrays shorter than five bytes, so every fixed index used by the getters
     * stays in range.
     */
    public DeviceStatusFrame(@NonNull byte[] data) {
        if (data != null) {
            if (data.length >= 5) {
                this.data = data;
            } else {
                throw new IllegalArgumentException("Invalid data length");
            }
        } else {
            throw new IllegalArgumentException("Null argument");
        }
    }

    public boolean isStatusFrame() {
        return (data[0] == (byte) 0x99 && data[1] == (byte) 0x01);
    }

    public byte getStatusByte() {
        return data[2];
    }

    public boolean isNear() {
        return getDistance().getProximity() == DeviceStatus.Proximity.NEAR;
    }

    public DeviceStatus getDistance() {
        return new DeviceStatus(data[4]);
    }
}
