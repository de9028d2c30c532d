package com.oblevex.justinmobile.obscured;

import android.content.Context;

import com.oblevex.justinmobile.sdk.ble.JustinBleService;

/**
 * Manager for locks advertising a status frame (BLUEnet). They serve the same GATT service, so the
 * connection runs the legacy flow: read the protocol version, then hand the key to its process.
 */
public class BluenetDeviceManager extends LegacyDeviceManager {

    public BluenetDeviceManager(Context context, JustinBleService bleService, Device device) {
        super(context, bleService, device);
    }
}
