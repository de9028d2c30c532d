package com.zalsano.stratissdk.network.service

import com.zalsano.stratissdk.ble.manager.BLEPeripheralManager
import com.zalsano.stratissdk.network.RequestBuilder
import com.zalsano.stratissdk.service.BLEPermissionService
import com.zalsano.stratissdk.service.activation.DeviceActivationService
import com.zalsano.stratissdk.service.activation.DormaKabaDeviceActivationService
import com.zalsano.stratissdk.service.discovery.BLEDeviceDiscoveryService
import com.zalsano.stratissdk.service.discovery.DeviceDiscoveryService
import com.zalsano.stratissdk.service.discovery.DormaKabaDeviceDiscoveryService

/**
 * Holds the services the SDK's parts share. StratisSDK registers the context-bound ones on
 * `shared`; the stateless ones are created once.
 */
internal class ServiceProvider {

    lateinit var requestBuilder: RequestBuilder
    var blePeripheralManager: BLEPeripheralManager? = null
    var blePermissionService: BLEPermissionService? = null
    var deviceActivationService: DeviceActivationService? = null
    var dormaKabaDeviceDiscoveryService: DormaKabaDeviceDiscoveryService? = null
    val brivoOnlineUnlockService = BrivoOnlineUnlockService()

    /**
     * Registering another BLE discovery service drops the combined discovery service built on the
     * previous one.
     */
    var bleDeviceDiscoveryService: BLEDeviceDiscoveryService? = null
        set(value) {
            field = value
            combinedDiscoveryService = null
        }
    private var combinedDiscoveryService: DeviceDiscoveryService? = null

    /**
     * The DormaKaba activation service works on the DormaKaba discovery service's vendor manager.
     */
    val dormaKabaDeviceActivationService: DormaKabaDeviceActivationService
        get() = dormaKabaDeviceDiscoveryService!!.activationService

    companion object {
        val shared = ServiceProvider()
        val lockService = LockService()
        val brivoBLEUnlockCommandService = BrivoBLEUnlockCommandService()
        val engageAuthTokenService = EngageAuthTokenService()
        val engageUnlockCommandService = EngageUnlockCommandService()

        /**
         * One combined discovery service per registered BLE discovery service.
         */
        val deviceDiscoveryService: DeviceDiscoveryService
            get() = shared.combinedDiscoveryService
                ?: DeviceDiscoveryService(shared.bleDeviceDiscoveryService!!).also { shared.combinedDiscoveryService = it }
    }
}
