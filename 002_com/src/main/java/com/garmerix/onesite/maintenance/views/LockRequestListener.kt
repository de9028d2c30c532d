/*
 * Callback for the lock lookup request that StratisPropertyRequestListener sends. On success it
 * hands control back to the view by calling getLockForUnit. On error it reports a network problem,
 * clears progress and disables the activate button. The start and finish status callbacks do
 * nothing.
 */
package com.garmerix.onesite.maintenance.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest.NewServerRequestListener

internal class LockRequestListener(private val view: UnlockLockView, private val context: Context) :
    NewServerRequestListener {

    override fun statusStarted(request: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {

    }

    override fun statusFinished(request: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {

    }

    override fun success(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Success) {
        view.getLockForUnit()
    }

    override fun error(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Error) {
        Log.i("activity", "log error")
        // The toast is posted to the main looper, so it is built on the UI thread whichever thread
        // delivers the error.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(
                context,
                view.resources.getString(R.string.error_accessing_network), Toast.LENGTH_LONG
            )
                .show()
        }
        view.progress = false
        view.findViewById<TextView>(R.id.activate_button).isEnabled = false
    }
}
