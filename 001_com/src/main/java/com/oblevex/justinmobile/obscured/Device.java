/*
 * Wraps a scanned Bluetooth device with the signal value and decoded advertisement frame given at
 * construction, and uses that frame to decide whether the device is accepted.
 */
package com.oblevex.justinmobile.obscured;

import android.bluetooth.BluetoothDevice;

public class Device {

    private final BluetoothDevice device;
    private final Integer rssi;


    private DeviceStatusFrame advertisedData;

    public Device(BluetoothDevice device, int pathLoss, DeviceStatusFrame advManufacturerData) {
        this.device = device;
        this.rssi = pathLoss;
        this.advertisedData = advManufacturerData;
    }

    public String getAddress() {
        return device.getAddress();
    }

    public String getName() {
        return device.getName();
    }


    public Integer getRssi() {
        return rssi;
    }

    /**
     * Devices without a status frame pass; otherwise the status byte must be 1 or 2 and
     * getDistance().isBitSet1() must also hold.
     */
    public boolean isSupportedDevice() {
        return !hasManufacturerData() || (advertisedData.getStatusByte() == 1
                || advertisedData.getStatusByte() == 2) &&
                advertisedData.getDistance().isBitSet1();
    }

    public boolean hasManufacturerData() {
        return advertisedData != null && advertisedData.isStatusFrame();
    }
}
