package com.garmerix.onesite.maintenance.controllers

import java.util.LinkedHashMap

/**
 * Shows the given items in the fragment's list.
 */
internal class ShowItemsAction(private val fragment: AttributeSelectorFragment, private val items: LinkedHashMap<String, Any>) : () -> Unit {
    /**
     * Deferred call that shows the map held by this action when invoked.
     */
    override fun invoke() {
        fragment.showList(this.items)
    }
}
