/*
 * Lock with no Bluetooth fields, built directly on StratisLock; isActionable defaults to false.
 */
package com.zalsano.stratissdk.model.lock

class BrivoOnlineLock(
    model: String,
    identifier: String,
    name: String,
    isActionable: Boolean = false,
    metaData: StratisLockMetadata
) : StratisLock(model, identifier, name, isActionable, metaData)
