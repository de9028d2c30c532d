/*
 * Builds the settings row that turns the warning message on or off and lets the user edit its
 * text. A tap on the switch stores the on/off state in SessionService. A tap elsewhere on the row
 * opens a dialog to edit the message, and only OK saves the typed text.
 */
package com.garmerix.onesite.maintenance.models

import android.app.AlertDialog
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Switch
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.SettingExpandableListAdapter
import com.garmerix.onesite.maintenance.service.SessionService

/**
 * Model class for Show Warning Message setting
 */
class ShowWarningMessage : SettingItem() {

    init {
        title = getString(R.string.show_warning_msg)
        cellType = SettingExpandableListAdapter.CELL_TOGGLE_PLUS
        listener = View.OnClickListener { v ->
            if (v is Switch) {
                SessionService.showWarningMessage = v.isChecked
            } else {
                val builder = AlertDialog.Builder(v.context)
                builder.setTitle(getString(R.string.warning_message))

                val input = EditText(v.context)
                input.hint = getString(R.string.enter_warning_msg)
                input.textSize = 16f
                // A missing or empty message is replaced with a default first, so the dialog never
                // opens blank and that default stays stored even if the user cancels.
                if (SessionService.warningMessage == null || SessionService.warningMessage == "") {
                    SessionService.warningMessage = "If the resident appears to have flu like symptoms, DO NOT enter the unit."
                }
                input.setText(SessionService.warningMessage)
                builder.setView(input)

                // Cancelling or dismissing the dialog leaves the earlier or default text in place.
                builder.setPositiveButton(getString(R.string.ok)) { dialog, which -> SessionService.warningMessage = input.text.toString() }
                builder.show()
            }
        }
        switchListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            SessionService.showWarningMessage = buttonView.isChecked
        }
        // The toggle starts from the stored setting; the switch listener keeps it in step with the
        // user's changes, so a redrawn row shows the value last set.
        switchButtonValue = SessionService.showWarningMessage
    }


}
