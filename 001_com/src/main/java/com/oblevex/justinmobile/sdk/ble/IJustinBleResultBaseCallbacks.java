package com.oblevex.justinmobile.sdk.ble;

import androidx.annotation.NonNull;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;

/**
 * Failure callback shared by every BLE opening callback type.
 */
public interface IJustinBleResultBaseCallbacks {
    void onFailure(@NonNull JustinException ex);
}
