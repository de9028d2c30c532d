/*
 * Supplies a constant Int zero, typed as Any, on every invocation.
 */
package com.garmerix.onesite.maintenance.service

object DuplicateAssetsZeroCount : ()-> Any {
    override fun invoke(): Any {
        return 0
    }
}
