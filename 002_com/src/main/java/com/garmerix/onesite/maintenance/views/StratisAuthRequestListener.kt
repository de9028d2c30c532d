/*
 * First step of a request chain: handles the reply to the auth request passed in as jwtRequest. On
 * success the reply is parsed into that same request object. A non-blank stratisToken then starts
 * the property request, whose listener gets both that request and jwtRequest so the token can be
 * reused later for SDK setup and the lock lookup. A missing token or a failed request ends the
 * chain with a network error toast, cleared progress and a disabled activate button.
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
import com.garmerix.onesite.maintenance.service.serverRequests.stratisAuthRequest

internal class StratisAuthRequestListener(private val view: UnlockLockView, private val context: Context, private val jwtRequest: stratisAuthRequest) :
    NewServerRequestListener {

    override fun statusStarted(request: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {

    }

    override fun statusFinished(request: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {

    }

    override fun success(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Success) {
        // The check below reads jwtRequest.stratisToken after this parse, so a null or blank token
        // in the reply takes the else branch.
        jwtRequest.parse(view.activity, result.responseData)
        if (!jwtRequest.stratisToken.isNullOrBlank()) {
            val stratisPropertyRequest = UnlockLockView.requestStratisProperties(jwtRequest.stratisToken!!)
            stratisPropertyRequest.defaultedRequest(StratisPropertyRequestListener(view, context, stratisPropertyRequest, jwtRequest))
        } else {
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

    override fun error(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Error) {
        Log.i("activity", "log error")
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
