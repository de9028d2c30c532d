/*
 * Lets a user change the PIN after first typing the current one, reusing the create-and-confirm
 * flow of CreateNewPINFragment. onViewCreated relabels the screen for current-PIN entry and hides
 * the tip, the property switch and the logout link. Until a typed PIN equals
 * SessionService.userPIN, pinGreaterThanFour only checks entries. Once one matches, later entries
 * go to the parent's two-step flow, which stores the new PIN.
 */
package com.garmerix.onesite.maintenance.controllers.authentication

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.service.SessionService

class ChangePINFragment : CreateNewPINFragment() {
    /**
     * Stays false until an entry matches the stored PIN and is never reset here, so verification
     * happens once per fragment instance.
     */
    var pinVerified = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // make some initial customizations to reflect that user is entering the current PIN
        requireView().findViewById<AppCompatTextView>(R.id.pin_tip).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.property_name).visibility = View.VISIBLE
        requireView().findViewById<AppCompatButton>(R.id.switch_property_button).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.validate_pin).setText(R.string.enter_current_pin)

        requireView().findViewById<AppCompatTextView>(R.id.pin_logout).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.pin_logout).setOnClickListener(null)
    }

    override fun pinGreaterThanFour(pin: String) {
        if (!pinVerified) {
            // compare input to current PIN
            if (pin == SessionService.userPIN) {
                pinVerified = true

                // this will have passed verification at this point
                requireView().findViewById<AppCompatTextView>(R.id.validate_pin).setText(R.string.create_pin)
                // Clears the hidden input so the first new-PIN entry starts empty.
                requireView().findViewById<EditText>(R.id.dummyPin).setText(null)
            } else {
                // A wrong current PIN leaves pinVerified false and hands attempt counting to
                // checkingNumberOfAttempts.
                checkingNumberOfAttempts()
            }

        } else {
            // After verification, each entry follows the parent's rules: the first is kept, and
            // the second must match it.
            super.pinGreaterThanFour(pin)
        }
    }

    override fun isNewPin(): Boolean = false
}
