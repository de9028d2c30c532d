package com.garmerix.onesite.maintenance.controllers.authentication

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.service.SessionService

/**
 * The PIN check GlobalPINActivity shows when the app returns to the foreground: the stored PIN
 * lets the user back in, misses count toward the logout.
 */
class GlobalVerifyPINFragment : PINFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatTextView>(R.id.validate_pin).setText(R.string.enter_current_pin)
    }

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
