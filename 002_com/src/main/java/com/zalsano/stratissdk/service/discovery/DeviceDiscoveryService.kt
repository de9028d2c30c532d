/*
 * Coordinates discovery across lock types. When BLE or DormaKaba locks are present it checks
 * Bluetooth permission first, then starts the BLE and DormaKaba sub-services, while Salto BLE and
 * Brivo online locks are reported at once. It listens to the sub-services and forwards their
 * devices and errors under its own identity. It tracks running sub-services in activeServices and
 * reports completion only when that set is empty. A handler on the main looper caps the BLE scan
 * at ten seconds.
 */
package com.zalsano.stratissdk.service.discovery

import android.os.Handler
import android.os.Looper

import com.zalsano.stratissdk.error.AccessCoarseLocationNotEnabledError
import com.zalsano.stratissdk.error.AccessFineLocationNotEnabledError
import com.zalsano.stratissdk.error.BluetoothRadioPoweredOffError
import com.zalsano.stratissdk.error.DeviceDiscoveryServiceError
import com.zalsano.stratissdk.model.lock.DormaKabaLock
import com.zalsano.stratissdk.model.lock.StratisLock
import com.zalsano.stratissdk.model.lock.StratisLockCollection
import com.zalsano.stratissdk.network.service.ServiceProvider
import com.zalsano.stratissdk.service.BLEPermissionService
import com.zalsano.stratissdk.service.BLEPermissionServiceResult

import java.util.LinkedHashSet

class DeviceDiscoveryService constructor(
    private val bleDeviceDiscoveryService: BLEDeviceDiscoveryService
): DiscoveryService, DiscoveryServiceListener {
    private val blePermissionService: BLEPermissionService? = ServiceProvider.shared.blePermissionService
    /**
     * Must be non-null whenever DormaKaba locks are passed, because discoverDevices asserts it
     * before adding it to activeServices.
     */
    private val dormaKabaDeviceDiscoveryService: DormaKabaDeviceDiscoveryService? = ServiceProvider.shared.dormaKabaDeviceDiscoveryService
    internal var listener: DiscoveryServiceListener? = null
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * stopDiscovery notifies by default, so a timeout makes the BLE service call back here and go
     * through handleServiceCompletion like a normal finish.
     */
    private val bleDiscoveryTimeout: Runnable = Runnable { bleDeviceDiscoveryService.stopDiscovery() }
    private var stratisLockCollection: StratisLockCollection = StratisLockCollection(listOf())
    /**
     * Sub-services still running; plus and minus build new sets each time, and membership is what
     * gates completion.
     */
    private var activeServices: Set<DiscoveryService> = LinkedHashSet()

    override fun discoverDevices(devices: Collection<StratisLock>) {
        // A call made while any sub-service is still running is ignored.
        if (activeServices.isNotEmpty()) return

        stratisLockCollection = StratisLockCollection(devices)

        // Each permission failure sends an error, then completion, and returns before anything
        // starts. activeServices stays empty, so a later call is not blocked.
        if(stratisLockCollection.hasBLELocks() || stratisLockCollection.hasDormaKabaLocks()){
            blePermissionService?.apply {
                when(blueToothPermissionGranted()){
                    BLEPermissionServiceResult.ACCESS_FINE_LOCATION -> {
                        listener?.deviceDiscoveryEncounteredError(this@DeviceDiscoveryService, AccessFineLocationNotEnabledError())
                        listener?.deviceDiscoveryServiceCompleted(this@DeviceDiscoveryService)
                        return
                    }
                    BLEPermissionServiceResult.ACCESS_COARSE_LOCATION_NEEDED -> {
                        listener?.deviceDiscoveryEncounteredError(this@DeviceDiscoveryService, AccessCoarseLocationNotEnabledError())
                        listener?.deviceDiscoveryServiceCompleted(this@DeviceDiscoveryService)
                        return
                    }
                    BLEPermissionServiceResult.BLE_RADIO_OFF -> {
                        listener?.deviceDiscoveryEncounteredError(this@DeviceDiscoveryService, BluetoothRadioPoweredOffError())
                        listener?.deviceDiscoveryServiceCompleted(this@DeviceDiscoveryService)
                        return
                    }
                    BLEPermissionServiceResult.OK -> {}
                }
            }
        }

        //Start scanning services if BLE permission status is confirmed at this point
        if (stratisLockCollection.hasBLELocks()) {
            // The service is added before it starts, so a completion that arrives during
            // discoverDevices finds it in the set.
            activeServices = activeServices.plus(bleDeviceDiscoveryService)
            bleDeviceDiscoveryService.listener = this
            bleDeviceDiscoveryService.discoverDevices(stratisLockCollection.bleDevices())
            // Any pending timeout from an earlier run is removed before a fresh 10000 ms one is
            // posted.
            handler.removeCallbacks(bleDiscoveryTimeout)
            handler.postDelayed(bleDiscoveryTimeout, 10000)
        }

        stratisLockCollection.dormaKabaLocks().apply {
            if (this.isNotEmpty()) {
                // Added before discovery starts, as for BLE, so an early completion finds it in the set.
                activeServices = activeServices.plus(dormaKabaDeviceDiscoveryService!!)
                discoverDormaKabaDevices(this)
            }
        }

        stratisLockCollection.saltoBLELocks().apply {
            // Salto BLE locks are forwarded without scanning, and their isActionable flag is left
            // unchanged.
            if (this.isNotEmpty()) listener?.deviceDiscoveryServiceDiscoveredDevices(this@DeviceDiscoveryService, this)
        }
        stratisLockCollection.brivoOnlineLocks().apply {
            if (isNotEmpty()) {
                // Brivo online locks need no scan, so they are marked actionable and reported
                // right away.
                for (lock in this) lock.isActionable = true
                listener?.deviceDiscoveryServiceDiscoveredDevices(this@DeviceDiscoveryService, this)
            }
        }
        // With neither BLE nor DormaKaba locks no sub-service was started, so discovery completes here.
        if (!stratisLockCollection.hasBLELocks() && !stratisLockCollection.hasDormaKabaLocks()) listener?.deviceDiscoveryServiceCompleted(this)
    }

    private fun discoverDormaKabaDevices(devices: Collection<DormaKabaLock>) {
        dormaKabaDeviceDiscoveryService?.apply {
            discoveryListener = this@DeviceDiscoveryService
            setup()
            discoverDevices(devices)
        }
        // Locks already actionable when discoverDevices returns are reported here; later ones
        // arrive through the listener callbacks.
        val actionableDevices = devices.filter { it.isActionable == true }
        if (actionableDevices.isNotEmpty()) {
            listener?.deviceDiscoveryServiceDiscoveredDevices(this, actionableDevices)
        }
    }

    private fun handleServiceCompletion(discoveryService: DiscoveryService) {
        // Cancelling the timeout stops it from cutting short a later BLE scan. For example, with
        // {BLE, DormaKaba} running, BLE finishing leaves {DormaKaba} and nothing is sent;
        // DormaKaba finishing empties the set and completion is forwarded.
        if (discoveryService === bleDeviceDiscoveryService) handler.removeCallbacks(bleDiscoveryTimeout)
        activeServices = activeServices.minus(discoveryService)
        if (activeServices.isEmpty()) listener?.deviceDiscoveryServiceCompleted(this)
    }

    private fun handleServiceFailure(error: DeviceDiscoveryServiceError) {
        // Errors do not remove the service from activeServices; the overall completion still waits
        // for each sub-service's own completion.
        listener?.deviceDiscoveryEncounteredError(this, error)
    }

    //region DiscoveryServiceListener
    override fun deviceDiscoveryEncounteredError(
        discoveryService: DiscoveryService,
        error: DeviceDiscoveryServiceError
    ) {
        handleServiceFailure(error)
    }

    override fun deviceDiscoveryServiceCompleted(discoveryService: DiscoveryService) {
        handleServiceCompletion(discoveryService)
    }

    override fun deviceDiscoveryServiceDiscoveredDevices(
        discoveryService: DiscoveryService,
        devices: Collection<StratisLock>
    ) {
        // Devices are passed on with this coordinator as the source, whichever sub-service found
        // them.
        listener?.deviceDiscoveryServiceDiscoveredDevices(this, devices)
    }
    //endregion
}
