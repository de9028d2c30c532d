/*
 * Contract for opening and closing a connection to a device with a mobile key and relay service
 * device id, plus a found-device hook.
 */
package com.oblevex.justinmobile.obscured;

import com.oblevex.justinmobile.sdk.model.MobileKey;

public interface DeviceConnector {
    /**
     * Interface fields are implicitly public, static and final.
     */
    final String CODE_01 = "01";
    final String CODE_02 = "02";
    final String CODE_03 = "03";
    final String CODE_04 = "04";
    final String CODE_05 = "05";

    void connect(MobileKey key, int relayServiceDeviceId, ResultCallback callback);

    void disconnect();

    void onDeviceFound(Device device);
}
