/*
 * Second step of the chain: handles the reply to the property request. When a property id comes
 * back, it builds an SDK configuration from the server environment, the token held by jwtRequest,
 * an app/version map and the property id. It then stores the new StratisSDK on the view, wired to
 * the view's stratisListener, and requests the locks for the current work order's unit, with
 * LockRequestListener as the next step. A blank id or a failed request stops the chain and clears
 * progress.
 */
package com.garmerix.onesite.maintenance.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest.NewServerRequestListener
import com.garmerix.onesite.maintenance.service.serverRequests.stratisAuthRequest
import com.garmerix.onesite.maintenance.support.Current
import com.zalsano.stratissdk.StratisSDK
import com.zalsano.stratissdk.constants.ServerEnvironment
import com.zalsano.stratissdk.model.Configuration

internal class StratisPropertyRequestListener(
    private val view: UnlockLockView,
    private val context: Context,
    private val stratisPropertyRequest: UnlockLockView.requestStratisProperties,
    private val jwtRequest: stratisAuthRequest
) : NewServerRequestListener {

    override fun statusStarted(request: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {

    }

    override fun statusFinished(request: NewBaseRequest<*>, status: NewBaseRequest.STATUS) {

    }

    override fun success(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Success) {
        stratisPropertyRequest.parse(view.activity, result.responseData)
        if (!stratisPropertyRequest.stratisPropertyId.isNullOrBlank()) {
            val serverUrl = SessionService.serverURL
            // staging servers talk to the Stratis sandbox
            val serverEnv: ServerEnvironment = if (serverUrl.contains("stg.")) {
                ServerEnvironment.SANDBOX
            } else {
                ServerEnvironment.PROD
            }
            // Metadata handed to the SDK: always the app name, plus the installed versionName when
            // the package lookup succeeds.
            val map: HashMap<String, String> = hashMapOf()
            map["app"] = "Example Maintenance App"
            try {
                val pInfo = view.activity.packageManager.getPackageInfo(view.activity.getPackageName(), 0)
                val version = pInfo.versionName
                map["version"] = version
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val stratisConfig = Configuration(
                serverEnv,
                jwtRequest.stratisToken!!,
                true,
                map,
                stratisPropertyRequest.stratisPropertyId
            )
            // The SDK and both listeners are set before the lock request is sent, so the view
            // already holds a configured SDK when LockRequestListener calls getLockForUnit.
            view.stratISAPI = StratisSDK(context , stratisConfig)
            view.stratISAPI?.deviceDiscoveryListener = view.stratisListener
            view.stratISAPI?.deviceAccessListener = view.stratisListener
            view.log("activateClickedProgressStarted")
            val unit = UnlockLockView.StratisPropertyUserUnit()
            unit.property_id = stratisPropertyRequest.stratisPropertyId
            // With no current work order or unit, the safe call yields null and toString turns it
            // into the text "null".
            unit.external_unit_id = Current.workOrder?.unit?.unitId.toString()
            unit.username = SessionService.userEmail

            val stratisLocksForUnitRequest = UnlockLockView.requestStratisLocks(jwtRequest.stratisToken!!, unit)
            stratisLocksForUnitRequest.defaultedRequest(LockRequestListener(view, context))
        } else {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(
                    context,
                    view.resources.getString(R.string.error_getting_locks), Toast.LENGTH_LONG
                )
                    .show()
            }
            // This branch clears progress but leaves the activate button enabled, unlike the error
            // path below.
            view.progress = false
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
