/*
 * Turns raw scan results into lock advertisement data, or null. A device matches the first decoder
 * when its first manufacturer data key is 0x013B, and the second when its name equals "BRVO"; the
 * first check wins when both hold. Both decoders hex-encode the first service data value, and only
 * the first reads a power level and version byte from manufacturer data.
 */
package com.zalsano.stratissdk.ble.decoding

import android.os.ParcelUuid
import android.util.ArrayMap
import android.util.SparseArray

import com.zalsano.stratissdk.extensions.hexEncodedString
import com.zalsano.stratissdk.model.lock.StratisLockAdvertisementData

internal class BLEAdvertisementDecoder {

    internal fun decodeAdvertisementData(deviceName: String?, serviceData: Map<ParcelUuid, ByteArray>, manufacturerSpecificData: SparseArray<ByteArray>): StratisLockAdvertisementData? {
        val isAllegionDevice = isAllegionDevice(manufacturerSpecificData)
        val isBrivoDevice = isBrivoDevice(deviceName)

        return when {
            isAllegionDevice -> {
                decodeAllegionAdvertisementData(serviceData, manufacturerSpecificData)
            }
            isBrivoDevice -> {
                decodeBrivoAdvertisementData(serviceData)

            }
            else -> {
                return null
            }
        }
    }

    private fun isAllegionDevice(manufacturerData: SparseArray<ByteArray>): Boolean {
        // SparseArray keeps its keys sorted, so this checks only the smallest key.
        return manufacturerData.size() > 0 && manufacturerData.keyAt(0) == 0x013B
    }

    private fun isBrivoDevice(peripheralName: String?) = peripheralName == "BRVO"

    // The position of the power level byte depends on the advertised security version
    private fun decodeAllegionAdvertisementData(serviceData: Map<ParcelUuid, ByteArray>, manufacturerSpecificData: SparseArray<ByteArray>): StratisLockAdvertisementData? {
        val serviceDataValue: ByteArray? =
            if(serviceData is ArrayMap<ParcelUuid, ByteArray> && serviceData.isNotEmpty()){
                serviceData.valueAt(0)
            }else{
                null
            }

            // Never empty, because the device check above required at least one entry.
            val manuData = manufacturerSpecificData.valueAt(0)

            var powerLevel: Byte = 0
            // The first byte picks where the power level sits: index 4 when there are at least 5
            // bytes, index 7 when there are at least 8. An unknown version or a shorter array
            // leaves 0.
            when (manuData.firstOrNull()) {
                AdvertisedSecurityVersion.Original.value -> {
                    if (manuData.size > 4) {
                        powerLevel = manuData[4]
                    }
                }
                AdvertisedSecurityVersion.SequenceBytesSupported.value -> {
                    if (manuData.size > 7) {
                        powerLevel = manuData[7]
                    }
                }
            }

            // With no service data this returns null even though the power level was read; an
            // empty manufacturer array gives version 0.
            return serviceDataValue?.hexEncodedString()?.let { StratisLockAdvertisementData(it, powerLevel, manuData.firstOrNull() ?: 0) }

    }

    private fun decodeBrivoAdvertisementData(serviceData: Map<ParcelUuid, ByteArray>): StratisLockAdvertisementData? {
        val serviceDataValue: ByteArray? =
        if(serviceData is ArrayMap && serviceData.isNotEmpty()){ serviceData.valueAt(0)}else{
            null
        }

        if (serviceDataValue != null) {
            // The power level here is always 0.
            return StratisLockAdvertisementData(serviceDataValue.hexEncodedString(), 0)
        }
        return null
    }
}
