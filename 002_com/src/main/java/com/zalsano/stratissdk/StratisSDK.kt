/*
 * Acts as the entry point of the Stratis SDK. The constructor copies credentials and the
 * environment from Configuration, builds a RequestBuilder, registers discovery, BLE and activation
 * services in ServiceProvider.shared, and starts Logger. Callers set the two listeners and then
 * call fetchAccessibleDevices, which loads locks on a coroutine, or discoverActionableDevices,
 * which hands the locks to the provider's discovery service and relays its callbacks through
 * DeviceDeviceDiscoveryListener. The token and property setters update the shared RequestBuilder
 * in place, and deinitialize unregisters the DormaKaba discovery service.
 */
package com.zalsano.stratissdk

import android.content.Context

import com.telmerex.mobile.sdk.api.exception.TelmerexMobileSdkException
import com.zalsano.stratissdk.ble.manager.BLEPeripheralManager
import com.zalsano.stratissdk.error.DeviceDiscoveryServiceError
import com.zalsano.stratissdk.error.ErrorAggregator
import com.zalsano.stratissdk.error.NetworkError
import com.zalsano.stratissdk.error.StratisError
import com.zalsano.stratissdk.error.StratisErrorCode
import com.zalsano.stratissdk.listener.StratisDeviceAccessListener
import com.zalsano.stratissdk.listener.StratisDeviceDiscoveryListener
import com.zalsano.stratissdk.logger.Logger
import com.zalsano.stratissdk.model.Configuration
import com.zalsano.stratissdk.model.lock.StratisLock
import com.zalsano.stratissdk.model.lock.StratisLockCollection
import com.zalsano.stratissdk.network.RequestBuilder
import com.zalsano.stratissdk.network.service.ServiceProvider
import com.zalsano.stratissdk.service.BLEPermissionService
import com.zalsano.stratissdk.service.activation.DeviceActivationService
import com.zalsano.stratissdk.service.discovery.BLEDeviceDiscoveryService
import com.zalsano.stratissdk.service.discovery.DeviceDiscoveryService
import com.zalsano.stratissdk.service.discovery.DiscoveryService
import com.zalsano.stratissdk.service.discovery.DiscoveryServiceListener
import com.zalsano.stratissdk.service.discovery.DormaKabaDeviceDiscoveryService

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StratisSDK(private val context: Context, configuration: Configuration) {

    /**
     * These fields are kept in step with requestBuilder by the setters below; the builder is built
     * once from these initial values.
     */
    private var accessToken: String = configuration.accessToken
    private var propertyID: String = configuration.propertyID
    private val serverEnvironment = configuration.serverEnvironment

    var deviceAccessListener: StratisDeviceAccessListener? = null
    var deviceDiscoveryListener: StratisDeviceDiscoveryListener? = null

    private var deviceDiscoveryService: DeviceDiscoveryService? = null
    private val requestBuilder = RequestBuilder(serverEnvironment, accessToken, propertyID)
    /**
     * Starts empty and is replaced as a whole by each successful fetch.
     */
    private var stratisLockCollection = StratisLockCollection(
        ArrayList()
    )

    private val errorAggregator = ErrorAggregator()

    /**
     * Each new instance overwrites the services held in ServiceProvider.shared, so the most
     * recently constructed SDK owns them. A single BLEPeripheralManager is shared by the registry
     * and the activation service.
     */
    init {
        val blePeripheralManager = BLEPeripheralManager(context)
        ServiceProvider.shared.requestBuilder = requestBuilder
        ServiceProvider.shared.bleDeviceDiscoveryService = BLEDeviceDiscoveryService(context)
        ServiceProvider.shared.blePeripheralManager = blePeripheralManager
        ServiceProvider.shared.blePermissionService = BLEPermissionService(context)
        ServiceProvider.shared.dormaKabaDeviceDiscoveryService = DormaKabaDeviceDiscoveryService(context)
        ServiceProvider.shared.deviceActivationService = DeviceActivationService(blePeripheralManager, context)
        Logger.serverEnvironment = serverEnvironment
        Logger.metadata = configuration.loggingMetadata
        Logger.enabled = configuration.remoteLoggingEnabled
        Logger.start()
    }

    /**
     * Should be called to set the access token
     */
    fun setAccessToken(token: String) {
        this.accessToken = token
        // The builder is changed in place because it is the same object stored in
        // ServiceProvider.shared, so later requests use the new token without services being
        // rebuilt.
        this.requestBuilder.accessToken = token
    }

    /**
     * Should be called to set the property ID
     */
    @Throws(TelmerexMobileSdkException::class)
    fun setPropertyID(propertyID: String) {
        this.propertyID = propertyID
        this.requestBuilder.propertyID = propertyID
        // Changing the property unregisters the DormaKaba discovery service; this may throw
        // TelmerexMobileSdkException.
        ServiceProvider.shared.dormaKabaDeviceDiscoveryService?.unregister()
    }

    /**
     * Fetches all of the devices that the user has access to and reports them to the device access listener
     */
    fun fetchAccessibleDevices() {
        // GlobalScope ties this work to no lifetime of this object, and the listener is called
        // from the coroutine's thread rather than the caller's.
        GlobalScope.launch {
            try {
                // On success the listener gets every retrieved lock with a null error.
                stratisLockCollection = ServiceProvider.lockService.retrieveLocks()
                deviceAccessListener?.stratisDeviceAccessRequestCompleted(this@StratisSDK, stratisLockCollection.allLocks, null)
            } catch (error: NetworkError) {
                // Only NetworkError is caught here. The listener then gets an empty list and the
                // mapped public error, and the previous stratisLockCollection stays as it was.
                deviceAccessListener?.stratisDeviceAccessRequestCompleted(this@StratisSDK, ArrayList(), errorAggregator.mapToPublicError(error))
            }
        }
    }

    /**
     * Used to discover specific devices that the user needs to take action on
     */
    fun discoverActionableDevices(devices: Collection<StratisLock>) {

        // An empty collection is reported as EMPTY_DEVICE_LIST_PROVIDED through the discovery
        // listener, and no discovery starts.
        if (devices.isEmpty()) {
            deviceDiscoveryListener?.stratisDiscoveryEncounteredError(this, StratisError(
                StratisErrorCode.EMPTY_DEVICE_LIST_PROVIDED, "You must pass in a list of devices you want to discover"))
            return
        }

        // The service is fetched from ServiceProvider on every call and kept, so the listener
        // attached next sits on the same instance that runs discovery.
        deviceDiscoveryService = ServiceProvider.deviceDiscoveryService
        // This replaces any earlier listener on that service with a new relay bound to this SDK.
        deviceDiscoveryService?.listener = DeviceDeviceDiscoveryListener(this)
        deviceDiscoveryService?.discoverDevices(devices)
    }

    /**
     * The logic to call when you are done using the SDK and plan to destroy it
     */
    @Throws(TelmerexMobileSdkException::class)
    fun deinitialize() {
        // This may throw TelmerexMobileSdkException. Logger is neither stopped nor flushed here;
        // flushLogs is a separate call.
        ServiceProvider.shared.dormaKabaDeviceDiscoveryService?.unregister()
    }

    /// Forcibly flushes all logs to the server
    fun flushLogs() {
        Logger.flush()
    }

    /**
     * Forwards the discovery service's callbacks to deviceDiscoveryListener, reading it at each
     * callback so a listener swapped during discovery gets later events. Errors pass through
     * errorAggregator before reaching the caller.
     */
    inner class DeviceDeviceDiscoveryListener(private val stratisSDK: StratisSDK) :
        DiscoveryServiceListener {
        override fun deviceDiscoveryServiceDiscoveredDevices(
            discoveryService: DiscoveryService,
            devices: Collection<StratisLock>
        ) {
            deviceDiscoveryListener?.stratisDiscoveredDevices(stratisSDK, devices)
        }

        override fun deviceDiscoveryEncounteredError(
            discoveryService: DiscoveryService,
            error: DeviceDiscoveryServiceError
        ) {
            deviceDiscoveryListener?.stratisDiscoveryEncounteredError(
                stratisSDK,
                errorAggregator.mapToPublicError(error)
            )
        }

        override fun deviceDiscoveryServiceCompleted(discoveryService: DiscoveryService) {
            deviceDiscoveryListener?.stratisDiscoveryCompleted(stratisSDK)
        }
    }
}
