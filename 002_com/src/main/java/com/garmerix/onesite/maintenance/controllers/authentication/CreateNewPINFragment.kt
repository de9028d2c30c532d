/*
 * Collects a new PIN twice and writes it to SessionService.userPIN only when both entries are
 * equal. PINFragment calls pinGreaterThanFour with each complete entry. The first entry is kept in
 * firstInput and the second is compared with it. On a mismatch the device vibrates, firstInput is
 * cleared and the user starts over.
 */
package com.garmerix.onesite.maintenance.controllers.authentication

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.service.SessionService

open class CreateNewPINFragment : PINFragment() {
    /**
     * A null or blank value means the next entry counts as the first; the mismatch branch sets it
     * back to null.
     */
    var firstInput: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatTextView>(R.id.validate_pin).setText(R.string.create_pin)
        requireView().findViewById<AppCompatTextView>(R.id.pin_tip).visibility = View.VISIBLE
    }

    override fun pinGreaterThanFour(pin: String) {
        if (firstInput == null || firstInput!!.isBlank()) {
            firstInput = pin
            requireView().findViewById<AppCompatTextView>(R.id.validate_pin).setText(R.string.validate_pin)
            requireView().findViewById<EditText>(R.id.dummyPin).setText("")
        } else {
            if (firstInput == pin) {
                SessionService.userPIN = pin

                // pinIsValid runs only after the new PIN is stored in the session.
                pinIsValid()
            } else {
                vibrate()
                firstInput = null
                requireView().findViewById<EditText>(R.id.dummyPin).setText("")
                requireView().findViewById<AppCompatTextView>(R.id.validate_pin).setText(R.string.missmatch_pin)
            }
        }
    }

    override fun isNewPin(): Boolean = true
}
