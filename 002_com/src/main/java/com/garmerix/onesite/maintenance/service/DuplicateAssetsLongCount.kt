/*
 * Supplies a constant Long count of zero on every invocation.
 */
package com.garmerix.onesite.maintenance.service

object DuplicateAssetsLongCount : ()-> Long {
    override fun invoke(): Long {
        return 0L
    }
}
