package com.oblevex.justinmobile.sdk.ble;

/**
 * Adds a callback fired when a lock has been found, before connecting to it.
 */
public interface IJustinBleResultAndDiscoverCallbacks extends IJustinBleResultCallbacks {
    void onPeripheralFound();
}
