/*
 * Bluetooth lock that holds an auth token and uses its advertisement data to decide whether the
 * sequence-number protocol applies.
 */
package com.zalsano.stratissdk.model.lock

import com.zalsano.stratissdk.ble.decoding.AdvertisedSecurityVersion

class EngageLock(
    rssi: Number? = null,
    model: String,
    identifier: String,
    name: String,
    isActionable: Boolean = false,
    metaData : StratisLockMetadata) : BLELock(rssi, model, identifier, name, isActionable, metaData) {

        internal var authToken: EngageAuthToken? = null

        /**
         * Returns false when no advertisement data is present. Otherwise it returns true when the
         * advertised security version is at least the SequenceBytesSupported value.
         */
        internal fun usesSequenceNum(): Boolean {
            val adv = advertisementData
            return adv != null && (adv.securityVersion >= AdvertisedSecurityVersion.SequenceBytesSupported.value)
        }
}
