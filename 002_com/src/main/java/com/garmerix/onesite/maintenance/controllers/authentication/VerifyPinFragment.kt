/*
 * Checks an entered PIN against the PIN stored in the session, so the user can confirm the current
 * PIN instead of creating a new one.
 */
package com.garmerix.onesite.maintenance.controllers.authentication

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.service.SessionService

@Suppress("DEPRECATION")
class VerifyPinFragment : PINFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (this.view?.findViewById<View>(R.id.validate_pin) as AppCompatTextView).setText(R.string.enter_current_pin)
    }

    /**
     * A PIN equal to SessionService.getUserPIN() goes to pinIsValid; any other PIN goes to
     * checkingNumberOfAttempts.
     */
    override fun pinGreaterThanFour(pin: String) {
        if (pin == SessionService.getUserPIN())
            pinIsValid()
        else
            checkingNumberOfAttempts()
    }

    override fun isNewPin(): Boolean {
        return false
    }
}
