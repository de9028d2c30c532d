/*
 * Supplies the Int value 0, typed as Any, through a no-argument function.
 */
package com.garmerix.onesite.maintenance.service

internal object ActiveDuplicateAssetsIntZero : (() -> Any) {

    override operator fun invoke(): Any {
        return 0
    }
}
