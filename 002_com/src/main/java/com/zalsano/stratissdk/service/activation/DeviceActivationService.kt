/*
 * Routes a lock activation request to a handler for the lock's runtime type and reports progress
 * through one completion callback that takes an event and an optional error. activateDevice first
 * rejects locks that are not actionable and stops any running BLE discovery. It then dispatches:
 * Engage and Brivo BLE locks use unlock sessions built on the shared peripheral manager, and Brivo
 * online locks call a network unlock service in a coroutine. DormaKaba locks are delegated to a
 * separate service, and Salto locks are opened through the JustinBle library with a mobile key.
 * Failures handled in this class end with a COMPLETE event carrying an error.
 */
package com.zalsano.stratissdk.service.activation

import android.content.Context

import com.oblevex.justinmobile.sdk.ble.IJustinBleResultAndDiscoverCallbacks
import com.oblevex.justinmobile.sdk.ble.JustinBle
import com.oblevex.justinmobile.sdk.exceptions.JustinException
import com.oblevex.justinmobile.sdk.model.MobileKey
import com.oblevex.justinmobile.sdk.model.Result
import com.zalsano.stratissdk.ble.manager.BLEPeripheralManager
import com.zalsano.stratissdk.ble.session.BrivoBLEUnlockSession
import com.zalsano.stratissdk.ble.session.EngageUnlockSession
import com.zalsano.stratissdk.error.ActivationFailed
import com.zalsano.stratissdk.error.DeviceActivationServiceError
import com.zalsano.stratissdk.error.DeviceNotDiscovered
import com.zalsano.stratissdk.error.NetworkError
import com.zalsano.stratissdk.error.UnsupportedDevice
import com.zalsano.stratissdk.listener.DeviceActivationEvent
import com.zalsano.stratissdk.logger.Logger
import com.zalsano.stratissdk.logger.logEvents.SaltoActivationEvent
import com.zalsano.stratissdk.model.lock.BrivoBLELock
import com.zalsano.stratissdk.model.lock.BrivoOnlineLock
import com.zalsano.stratissdk.model.lock.DormaKabaLock
import com.zalsano.stratissdk.model.lock.EngageLock
import com.zalsano.stratissdk.model.lock.SaltoBLELock
import com.zalsano.stratissdk.model.lock.StratisLock
import com.zalsano.stratissdk.network.service.ServiceProvider

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * DeviceActivationService provides a mechanism for activating Locks
 */
internal class DeviceActivationService(private val blePeripheralManager: BLEPeripheralManager, private val context: Context) {

    /**
     * activateDevice method is used to activate a Smart Lock
     *
     * @param device the lock to activate
     * @param completion completion handler provided by calling class
     */
    internal fun activateDevice(
        device: StratisLock,
        completion: (DeviceActivationEvent, DeviceActivationServiceError?) -> Unit
    ) {
        // A lock that is not actionable gets a single COMPLETE event with DeviceNotDiscovered, and
        // discovery is left running in that case.
        if (!device.isActionable) {
            completion(DeviceActivationEvent.COMPLETE,
                DeviceNotDiscovered("This device must be discovered before it can be activated"))
            return
        }
        // notifyListener = false stops discovery without telling its listener. The safe call skips
        // this step when no discovery service exists.
        ServiceProvider.shared.bleDeviceDiscoveryService?.stopDiscovery(notifyListener = false)
        if (device is EngageLock) {
            activateEngageDevice(device, completion)
        } else if (device is BrivoOnlineLock) {
            activateBrivoOnlineDevice(device, completion)
        } else if (device is BrivoBLELock) {
            activateBrivoBLEDevice(device, completion)
        } else if (device is DormaKabaLock) {
            activateDormaKabaLock(device, completion)
        } else if (device is SaltoBLELock) {
            activateSaltoBLELock(device, completion)
        } else {
            // Any other StratisLock type gets one COMPLETE event with UnsupportedDevice, and no
            // STARTED event comes before it.
            completion(DeviceActivationEvent.COMPLETE,
                UnsupportedDevice("This device is not supported for activation."))
        }
    }

    private fun activateEngageDevice(
        device: EngageLock,
        completion: (DeviceActivationEvent, DeviceActivationServiceError?) -> Unit
    ) {
        // Each call builds a new session around the shared peripheral manager, and the session's
        // events and errors are forwarded unchanged.
        val unlockSession = EngageUnlockSession(device, blePeripheralManager)
        unlockSession.performUnlockSequence { event, error -> completion(event, error) }
    }

    private fun activateBrivoOnlineDevice(
        device: BrivoOnlineLock,
        completion: (DeviceActivationEvent, DeviceActivationServiceError?) -> Unit
    ) {
        // GlobalScope.launch runs on a background dispatcher, so the completion callback is
        // invoked off the caller's thread and the caller does not wait for the network call.
        GlobalScope.launch {
            completion(DeviceActivationEvent.STARTED, null)
            try {
                val accessPointId = device.metaData.accessPointID
                // Without an access point ID no request is sent, and the caller sees STARTED
                // followed by COMPLETE with ActivationFailed.
                if (accessPointId != null) {
                    ServiceProvider.shared.brivoOnlineUnlockService.unlockAccessPointID(accessPointId)
                    completion(DeviceActivationEvent.COMPLETE, null)
                } else {
                    completion(DeviceActivationEvent.COMPLETE,
                        ActivationFailed("Access ID Not Set"))
                }
            } catch (e: NetworkError) {
                // A NetworkError becomes ActivationFailed with its message, or with a generic text
                // when the message is null.
                completion(DeviceActivationEvent.COMPLETE,
                    ActivationFailed(e.localizedMessage ?: "A network error has occurred"))
            }
        }
    }

    private fun activateBrivoBLEDevice(
        device: BrivoBLELock,
        completion: (DeviceActivationEvent, DeviceActivationServiceError?) -> Unit
    ) {
        val unlockSession = BrivoBLEUnlockSession(device, blePeripheralManager)
        unlockSession.performUnlockSequence { event, error -> completion(event, error) }
    }

    private fun activateDormaKabaLock(
        device: DormaKabaLock,
        completion: (DeviceActivationEvent, DeviceActivationServiceError?) -> Unit
    ) {
        // Events and errors from the DormaKaba service pass straight through to the caller.
        ServiceProvider.shared.dormaKabaDeviceActivationService.activate(
            device = device,
            activateCallback = { event, error -> completion(event, error) }
        )
    }


    private fun activateSaltoBLELock(
        device: SaltoBLELock,
        completion: (DeviceActivationEvent, DeviceActivationServiceError?) -> Unit
    ) {
        // The try block covers only the synchronous setup: building the key, getting the JustinBle
        // instance and starting the opening. Failures that happen later arrive through onFailure
        // instead.
        try {
            Logger.info(SaltoActivationEvent.Started.value, this)
            val mobileKey = MobileKey(device.saltoBinaryKeyData)
            val justinBle = JustinBle.getInstance(context)

            // PRESENT_DEVICE_TO_LOCK is sent before scanning begins, so the caller can prompt the
            // user. STARTED follows only once onPeripheralFound fires.
            completion(DeviceActivationEvent.PRESENT_DEVICE_TO_LOCK, null)
            justinBle.startOpening(mobileKey, object: IJustinBleResultAndDiscoverCallbacks {
                // Lock found nearby
                override fun onPeripheralFound() {
                    // The qualified this is needed because a plain this here would refer to the
                    // anonymous callback object.
                    Logger.info(SaltoActivationEvent.Discovered.value, this@DeviceActivationService)
                    completion(DeviceActivationEvent.STARTED, null)
                }

                // JustinBle success callback
                override fun onSuccess(result: Result) {
                    Logger.info(SaltoActivationEvent.Success.value, this@DeviceActivationService)
                    completion(DeviceActivationEvent.COMPLETE, null)
                }

                // JustinBle failure callback
                override fun onFailure(ex: JustinException) {
                    Logger.info(SaltoActivationEvent.Failure.value, this@DeviceActivationService)
                    completion(DeviceActivationEvent.COMPLETE,
                        ActivationFailed(ex.localizedMessage ?:"Activation has failed."))
                }
            })
        } catch (exc: JustinException) {
            Logger.info(SaltoActivationEvent.Failure.value, this)
            completion(DeviceActivationEvent.COMPLETE,
                ActivationFailed(exc.localizedMessage ?:"Activation has failed."))
        }
    }
}
