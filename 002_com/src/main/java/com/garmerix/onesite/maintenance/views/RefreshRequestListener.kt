/*
 * Handles a server request's outcome for an UnlockLockView. On success it parses the response into
 * a map of unit ids to PIN codes, and the entry for the view's current unit decides what the view
 * shows. A non-blank PIN is displayed, stored on the unit and logged; a blank or absent PIN, or a
 * request error, shows a retry message. Screen changes go through uiThread, while the unit is
 * updated directly.
 */
package com.garmerix.onesite.maintenance.views

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.support.uiThread

class RefreshRequestListener(private val lockView: UnlockLockView, private val context: Context) : NewBaseRequest.NewServerRequestListener {
    /**
     * Both status callbacks do nothing; only success and error change the view.
     */
    override fun statusFinished(request: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {
    }

    override fun statusStarted(request: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {
    }

    override fun success(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Success) {
        val pINCodes = GsonParser.readPINCodes(result.responseData, context)
        var foundPIN = false
        // Every entry is scanned instead of looked up by key, and currentUnit() must be non-null
        // or the !! throws. Example: with {"A": "1234", "B": ""} and current unit "A", lock_text
        // shows the new_pin_code text followed by 1234.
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
                        // The activate button gets the requesting_new_pin label, and pressing it
                        // calls requestNewPIN on the view.
                        var thisTextView = lockView.findViewById<TextView>(R.id.activate_button)
                        thisTextView.text = lockView.resources.getString(R.string.requesting_new_pin)
                        thisTextView.setOnClickListener { lockView.requestNewPIN() }
                    }
                    // The PIN is written to the unit and update() is called before logPIN runs.
                    lockView.currentUnit()!!.pinCode = value
                    lockView.currentUnit()!!.update()
                    lockView.logPIN()
                    foundPIN = true
                }
            }
        }
        // This runs when no key matched the current unit, including when the map is empty.
        if (!foundPIN){
            uiThread {
                lockView.findViewById<TextView>(R.id.activate_button).visibility = View.VISIBLE
                lockView.findViewById<TextView>(R.id.lock_text).text = lockView.resources.getString(R.string.try_again_later)
            }
        }
    }

    /**
     * Errors show try_later, which is a different string resource from the try_again_later used
     * for a missing PIN.
     */
    override fun error(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Error) {
        uiThread {
            lockView.findViewById<TextView>(R.id.activate_button).visibility = View.VISIBLE
            lockView.findViewById<TextView>(R.id.lock_text).text = lockView.resources.getString(R.string.try_later)
        }
    }

}
