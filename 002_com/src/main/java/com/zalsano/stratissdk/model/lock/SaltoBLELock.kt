/*
 * Bluetooth lock that carries binary key data and an installation ID, both module-internal and
 * fixed at construction.
 */
package com.zalsano.stratissdk.model.lock

class SaltoBLELock(
    rssi: Number? = null,
    model: String,
    identifier: String,
    name: String,
    isActionable: Boolean,
    metaData: StratisLockMetadata,
    internal val saltoBinaryKeyData: String,
    internal val saltoInstallationID: String
) : BLELock(rssi, model, identifier, name, isActionable, metaData) {
    /**
     * The getter always returns true, so the lock counts as actionable whatever the constructor
     * received or was assigned later.
     */
    override var isActionable: Boolean = false
        get() = true
}
