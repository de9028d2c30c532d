package com.oblevex.justinmobile.sdk.ble;

import androidx.annotation.NonNull;

import com.oblevex.justinmobile.sdk.model.Result;

/**
 * Callbacks of a BLE opening: the lock's result, or a failure.
 */
public interface IJustinBleResultCallbacks extends IJustinBleResultBaseCallbacks {
    void onSuccess(@NonNull Result result);
}
