package com.garmerix.onesite.maintenance.views

import android.util.Log
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest.NewServerRequestListener

/**
 * Only logs the outcome under the tag "activity". Neither callback touches the view, retries, or
 * reports to the user.
 */
internal class LogPinListener3() : NewServerRequestListener {

    override fun statusStarted(request: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {

    }

    override fun statusFinished(request: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {

    }

    override fun success(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Success) {
        Log.i("activity", "log success")
    }

    override fun error(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Error) {
        Log.i("activity", "log error")
    }
}
