/*
 * Lock whose actionable state depends on holding the SDK's neonFile object.
 */
package com.zalsano.stratissdk.model.lock

import com.telmerex.mobile.sdk.api.types.TelmerexNeonFile

class DormaKabaLock(
    model: String,
    identifier: String,
    name: String,
    isActionable: Boolean,
    metaData: StratisLockMetadata
) : StratisLock(model, identifier, name, isActionable, metaData) {
    //inner representation from the sdk
    internal var neonFile : TelmerexNeonFile? = null

    /**
     * The getter ignores both the backing field and the constructor's isActionable. The lock is
     * actionable exactly when neonFile is non-null, and any value assigned to this property is
     * never read back.
     */
    override var isActionable: Boolean = false
        get() = neonFile != null
}
