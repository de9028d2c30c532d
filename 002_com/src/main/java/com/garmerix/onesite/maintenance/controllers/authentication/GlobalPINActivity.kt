/*
 * Shows the global PIN check with GlobalVerifyPINFragment in place of the intent-driven fragment
 * that PINActivity would choose. canRunOnCreate allows this only for a logged-in, valid user;
 * otherwise PINActivity's onCreate finishes it at once. Back presses are ignored, and showMainMenu
 * just finishes it.
 */
package com.garmerix.onesite.maintenance.controllers.authentication

import android.content.Intent
import android.os.Bundle
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.LogMethods
import kotlin.reflect.KFunction3

class GlobalPINActivity : PINActivity(), LogMethods {
    override val pinFrag: PINFragment
        get() = GlobalVerifyPINFragment()

    /**
     * Read at the start of PINActivity.onCreate; false closes the activity before any layout is
     * set.
     */
    override fun canRunOnCreate(): Boolean {
        return SessionService.isUserLoggedIn() && SessionService.isValidUser
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Logs the result arguments through the LogMethods extension on a reference to this
        // method.
        val onActivityResultRef: KFunction3<Int, Int, Intent?, Unit> = ::onActivityResult
        onActivityResultRef.log(requestCode, resultCode, data)
    }

    fun showMainMenu() {
        finish()
    }

    // Back navigation is disabled while the PIN has to be entered.
    override fun onBackPressed() {
    }
}
