package com.garmerix.onesite.maintenance.service

internal object GreenDaoHelperGetActiveDuplicateAssets1 : (() -> Any) {

    /**
     * Always returns 0 boxed as Any, so callers receive an Int.
     */
    override operator fun invoke(): Any {
        return 0
    }
}
