@file:JvmName("UnlockLockViewKt")

package com.garmerix.onesite.maintenance.views

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup

/**
 * Inflates layout id and attaches it to this view group.
 */
inline fun <reified T: ViewGroup> T.inflater(id: Int) {
    View.inflate(context, id, this)
}

// Walks the ContextWrapper chain until the hosting Activity is found.
fun Context?.activity(): Activity? {
    var currentContext = this
    while (currentContext !is Activity) {
        // A null or non-ContextWrapper context ends the walk with null.
        currentContext = (currentContext as? ContextWrapper)?.baseContext ?: return null
    }
    return currentContext
}
