/*
 * Bluetooth lock that also carries a credential string and a user ID, both module-internal and
 * fixed at construction; here isActionable must be passed in explicitly.
 */
package com.zalsano.stratissdk.model.lock

class BrivoBLELock(
    rssi: Number? = null,
    model: String,
    identifier: String,
    name: String,
    isActionable: Boolean,
    metaData: StratisLockMetadata,
    internal val credential: String,
    internal val brivoUserID: String
) : BLELock(rssi, model, identifier, name, isActionable, metaData)
