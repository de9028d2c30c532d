/*
 * Action that shows the activate button and writes the new_pin_code string, followed directly by
 * the entry's value, into the lock text. The entry's Long key is never read.
 */
package com.garmerix.onesite.maintenance.views

import android.view.View
import android.widget.TextView
import com.garmerix.onesite.maintenance.R

internal class RefreshPinAction(private val view: UnlockLockView, private val unitPIN: Map.Entry<Long, String>) : () -> Unit {
    override fun invoke() {
        view.findViewById<TextView>(R.id.activate_button).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.lock_text).text =
            view.resources.getString(R.string.new_pin_code) + unitPIN.value
    }
}
