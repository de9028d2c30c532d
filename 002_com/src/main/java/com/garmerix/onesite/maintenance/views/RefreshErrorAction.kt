/*
 * Action that makes the activate button visible again and puts the try_again_later string into the
 * lock text view, with no other change.
 */
package com.garmerix.onesite.maintenance.views

import android.view.View
import android.widget.TextView
import com.garmerix.onesite.maintenance.R

internal class RefreshErrorAction(private val view: UnlockLockView) : () -> Unit {
    override fun invoke() {
        view.findViewById<TextView>(R.id.activate_button).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.lock_text).text =
            view.resources.getString(R.string.try_again_later)
    }
}
