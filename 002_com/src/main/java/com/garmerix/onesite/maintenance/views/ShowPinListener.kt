/*
 * Handles a server request's outcome for an UnlockLockView, using the same parsing and display
 * logic as RefreshRequestListener. The response is parsed into a map of unit ids to PIN codes, and
 * only the entry matching the view's current unit is used. A non-blank PIN is shown with a button
 * that asks for a new one, then stored on the unit. A blank or absent PIN, or an error, leaves a
 * retry message.
 */
package com.garmerix.onesite.maintenance.views

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.support.uiThread

class ShowPinListener(private val context: Context, private val lockView: UnlockLockView) : NewBaseRequest.NewServerRequestListener {
    /**
     * Both status callbacks do nothing here.
     */
    override fun statusFinished(request: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {
    }

    override fun statusStarted(request: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {
    }

    override fun success(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Success) {
        val pINCodes = GsonParser.readPINCodes(result.responseData, context)
        var foundPIN = false
        // The !! on currentUnit() throws if the view has no unit. Example: with {"7": "9999"} and
        // current unit "7", lock_text shows new_pin_code plus 9999.
        for ((key, value) in pINCodes.entries){
            if (key == lockView.currentUnit()!!.unitId){
                if (value.isNullOrBlank()) {
                    uiThread {
                        lockView.findViewById<TextView>(R.id.activate_button).visibility = View.VISIBLE
                        lockView.findViewById<TextView>(R.id.lock_text).text = lockView.resources.getString(R.string.try_again_later)
                    }
                }else{
                    uiThread {
                        lockView.findViewById<TextView>(R.id.activate_button).visibility = View.VISIBLE
                        lockView.findViewById<TextView>(R.id.lock_text).text = lockView.resources.getString(R.string.new_pin_code) + value
                        // The same activate button is relabelled and rewired so that pressing it
                        // calls requestNewPIN.
                        var thisTextView = lockView.findViewById<TextView>(R.id.activate_button)
                        thisTextView.text = lockView.resources.getString(R.string.requesting_new_pin)
                        thisTextView.setOnClickListener { lockView.requestNewPIN() }
                    }
                    // Unlike RefreshRequestListener, logPIN is called here before the unit's
                    // pinCode is assigned and update() runs.
                    lockView.logPIN()
                    lockView.currentUnit()!!.pinCode = value
                    lockView.currentUnit()!!.update()
                    foundPIN = true
                }
            }
        }
        // No entry with a non-blank PIN matched the current unit, so the view gets the retry text.
        if (!foundPIN){
            uiThread {
                lockView.findViewById<TextView>(R.id.activate_button).visibility = View.VISIBLE
                lockView.findViewById<TextView>(R.id.lock_text).text = lockView.resources.getString(R.string.try_again_later)
            }
        }
    }

    /**
     * A failed request only changes the view; it does not touch the unit's stored PIN.
     */
    override fun error(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Error) {
        uiThread {
            lockView.findViewById<TextView>(R.id.activate_button).visibility = View.VISIBLE
            lockView.findViewById<TextView>(R.id.lock_text).text = lockView.resources.getString(R.string.try_later)
        }
    }

}
