/*
 * Supplies a fixed Long value of 0L through a function that takes no arguments.
 */
package com.garmerix.onesite.maintenance.service

internal object ActiveDuplicateAssetsAptIdDefault : (() -> Long) {

    override operator fun invoke(): Long {
        return 0L
    }
}
