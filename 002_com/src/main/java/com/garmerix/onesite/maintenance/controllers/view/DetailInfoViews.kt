/*
 * A list of DetailInfoView rows, with null arguments dropped, that can be looked up by view id,
 * filled from a parent's children, and error-checked as a group.
 */
package com.garmerix.onesite.maintenance.controllers.view

import android.view.ViewGroup
import com.garmerix.onesite.maintenance.support.isTrue

class DetailInfoViews(vararg detailInfoViews: DetailInfoView?) : ArrayList<DetailInfoView>() {

    init {
        addAll(detailInfoViews.filterNotNull())
    }

    /**
     * Returns the first match when several rows share an id.
     */
    fun getById(id: Int): DetailInfoView? = firstOrNull { it.id == id }

    fun addItems(parent: ViewGroup, vararg id: Int) {
        id.forEach {
            val item = parent.findViewById<DetailInfoView>(it)
            add(item)
        }
    }

    // Every view is checked so that each one can flag its own error.
    @JvmOverloads
    fun checkForErrors(setIfErrorFound: Boolean = true): Boolean {
        // No short-circuiting here, unlike any(), so every row updates its own colour.
        var hasError = false
        forEach {
            val result = it.checkForErrors(setIfErrorFound)
            if (result.isTrue()) hasError = true
        }
        return hasError
    }
}
