package com.oblevex.justinmobile.obscured;

import android.content.Context;

import com.oblevex.justinmobile.sdk.ble.JustinBleService;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one connector per advertisement type for the life of the process.
 */
public class DeviceManagerFactory {

    /**
     * Contains all the connector managers that can be used for the connection.
     */
    private static ConcurrentHashMap<AdvertisementType, DeviceConnector> deviceManagers = new ConcurrentHashMap<>();

    /**
     * Gets the current device manager for the advertisement type.
     *
     * @param context   Application context.
     * @param device    device that needs to be connected.
     * @param bleService BleService that will send and receive the messages.
     * @return The device manager to be used for this connection.
     */
    public static DeviceConnector createDeviceManager(Context context, JustinBleService bleService, Device device) {
        DeviceConnector deviceConnector;
        Logger log = LoggerFactory.getLogger(DeviceManagerFactory.class);
        // A null device goes to the BLUEnet manager.
        if (device != null && !device.hasManufacturerData()) {
            log.debug("Legacy advertisement");
            // A new manager is built on every call but kept only if the type has none yet.
            // Otherwise it is discarded, and the context and service from the first call stay in
            // use.
            deviceManagers.putIfAbsent(AdvertisementType.LEGACY,
                    new LegacyDeviceManager(context, bleService, device));
            deviceConnector = deviceManagers.get(AdvertisementType.LEGACY);
        } else {
            log.debug("BLUEnet advertisement");
            deviceManagers.putIfAbsent(AdvertisementType.BLUENET,
                    new BluenetDeviceManager(context, bleService, device));
            deviceConnector = deviceManagers.get(AdvertisementType.BLUENET);
        }
        // The cached manager may still hold an earlier device, so the current device is set on it
        // here.
        deviceConnector.onDeviceFound(device);
        return deviceConnector;
    }

    /**
     * Allows to check the current advertisement type to get the proper factory.
     */
    private enum AdvertisementType {
        LEGACY, BLUENET;
    }
}
