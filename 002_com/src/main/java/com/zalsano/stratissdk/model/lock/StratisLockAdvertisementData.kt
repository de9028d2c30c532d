package com.zalsano.stratissdk.model.lock

import com.zalsano.stratissdk.ble.decoding.AdvertisedSecurityVersion

/**
 * What a lock's BLE advertisement tells: its serial number (hex), its transmit power level and the
 * security version it advertises.
 */
internal class StratisLockAdvertisementData(
    val serialNumber: String,
    val powerLevel: Byte,
    val securityVersion: Byte = AdvertisedSecurityVersion.Original.value
)
