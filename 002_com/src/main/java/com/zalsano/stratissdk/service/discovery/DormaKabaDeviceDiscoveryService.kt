/*
 * Finds DormaKaba locks through a vendor manager that this class owns and shares with its
 * activation service. `setup` starts that manager at most once per instance. `discoverDevices`
 * keeps only the DormaKaba locks and returns at once; a background coroutine then registers the
 * device if needed, syncs with the backend, attaches key files to the locks and reports to the
 * optional listener. `unregister` removes the vendor registration on the caller's thread, then the
 * Bucloud one in the background. The listener, the manager and the `started` flag make up all of
 * the instance's state.
 */
package com.zalsano.stratissdk.service.discovery

import android.content.Context

import com.telmerex.mobile.sdk.api.TelmerexMobileSdkManager
import com.telmerex.mobile.sdk.api.exception.TelmerexMobileSdkException
import com.zalsano.stratissdk.error.DormaKabaDiscoveryError
import com.zalsano.stratissdk.logger.Logger
import com.zalsano.stratissdk.logger.logEvents.DormaKabaDeviceDiscoveryEvent
import com.zalsano.stratissdk.model.lock.DormaKabaLock
import com.zalsano.stratissdk.model.lock.StratisLock
import com.zalsano.stratissdk.network.service.DormaKabaDeviceRegistrationService
import com.zalsano.stratissdk.service.activation.DormaKabaDeviceActivationService

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Finds DormaKaba locks through the vendor SDK: the device is registered with Bucloud, whose token
 * registers it with the vendor backend; after a backend sync each lock whose room number a key
 * file names gets that file and becomes actionable. Runs off the caller's thread and always ends
 * with completion.
 */
class DormaKabaDeviceDiscoveryService(context: Context) : DiscoveryService {
    /**
     * Nullable and called with `?.`, so while it is unset, results, errors and completion are
     * dropped without notice.
     */
    internal var discoveryListener: DiscoveryServiceListener? = null
    private val telmerexManager = TelmerexMobileSdkManager(context)
    /**
     * Built on the same manager as discovery, so activation sees the registration and key files
     * that discovery sets up.
     */
    internal val activationService = DormaKabaDeviceActivationService(telmerexManager)
    private val registrationService = DormaKabaDeviceRegistrationService()
    /**
     * Set only after `startup` returns, so if startup throws, a later `setup` call tries again;
     * nothing shown here resets it.
     */
    private var started = false

    internal fun setup() {
        if (started) return
        Logger.info(DormaKabaDeviceDiscoveryEvent.Initializing.value, this)
        telmerexManager.startup()
        started = true
        Logger.info(DormaKabaDeviceDiscoveryEvent.TelmerexManagerStarted.value, this)
        Logger.info(DormaKabaDeviceDiscoveryEvent.RfInterfaceSupport.value, this,
            "BLE supported: ${telmerexManager.isRfInterfaceSupported(com.telmerex.mobile.sdk.api.types.RfInterface.BLE)}")
    }

    /**
     * Other lock types are dropped; with no DormaKaba locks the registration, sync and completion
     * still run.
     */
    override fun discoverDevices(devices: Collection<StratisLock>) {
        val locks = devices.filterIsInstance<DormaKabaLock>()
        // `GlobalScope` ties the work to no lifecycle, and the listener is called from the
        // coroutine's thread, not the caller's.
        GlobalScope.launch {
            try {
                // Bucloud is asked for a token only when the vendor manager holds no registration,
                // so repeated discoveries register once.
                if (!telmerexManager.isRegistered) {
                    val token = registrationService.registerDormaKabaDevice(telmerexManager.deviceUuid)
                    Logger.info(DormaKabaDeviceDiscoveryEvent.RegistrationTokenReceived.value, this@DormaKabaDeviceDiscoveryService)
                    telmerexManager.registerDevice(token)
                }
                Logger.info(DormaKabaDeviceDiscoveryEvent.BackendSyncStarted.value, this@DormaKabaDeviceDiscoveryService)
                // Runs before `neonFiles` is read, so the matching below uses the key files the
                // backend holds now.
                telmerexManager.synchronizeWithBackend()
                Logger.info(DormaKabaDeviceDiscoveryEvent.BackendSyncDone.value, this@DormaKabaDeviceDiscoveryService)
                val files = telmerexManager.neonFiles
                // Sets `neonFile` on every lock, including those then dropped: no matching file
                // sets it to null. With units "101" and "102" and one file whose RoomNumber is
                // "101", lock 101 gets that file and 102 gets null. If two files name one room,
                // the first wins.
                val found = locks.filter { lock ->
                    lock.neonFile = files.firstOrNull { it.getMetaDataStringValue("RoomNumber") == lock.metaData.unitName }
                    lock.neonFile?.let { Logger.info(DormaKabaDeviceDiscoveryEvent.NeonFileInfo.value, this@DormaKabaDeviceDiscoveryService, "$it") }
                    lock.isActionable
                }
                // A discovery that keeps no lock reports nothing here, only completion.
                if (found.isNotEmpty()) discoveryListener?.deviceDiscoveryServiceDiscoveredDevices(this@DormaKabaDeviceDiscoveryService, found)
            } catch (e: Exception) {
                Logger.error(DormaKabaDeviceDiscoveryEvent.Failure.value, this@DormaKabaDeviceDiscoveryService, e)
                discoveryListener?.deviceDiscoveryEncounteredError(this@DormaKabaDeviceDiscoveryService,
                    DormaKabaDiscoveryError(e.localizedMessage ?: "DormaKaba discovery failed"))
            }
            // Outside the try, so completion follows both the success path and the error path.
            discoveryListener?.deviceDiscoveryServiceCompleted(this@DormaKabaDeviceDiscoveryService)
        }
    }

    /**
     * Removes the device's registration from the vendor SDK, then from Bucloud.
     */
    @Throws(TelmerexMobileSdkException::class)
    internal fun unregister() {
        // Logged even when no registration exists and nothing else happens.
        Logger.info(DormaKabaDeviceDiscoveryEvent.UnregisterStarted.value, this)
        if (!telmerexManager.isRegistered) return
        val deviceUuid = telmerexManager.deviceUuid
        // A vendor exception leaves this method here, so the Bucloud unregistration never starts.
        telmerexManager.unregisterDevice()
        // The caller returns before this finishes. A Bucloud failure is only logged and never
        // reaches the caller.
        GlobalScope.launch {
            try {
                registrationService.unregisterDormaKabaDevice(deviceUuid)
                Logger.info(DormaKabaDeviceDiscoveryEvent.UnregisterDone.value, this@DormaKabaDeviceDiscoveryService)
            } catch (e: Exception) {
                Logger.error(DormaKabaDeviceDiscoveryEvent.Failure.value, this@DormaKabaDeviceDiscoveryService, e)
            }
        }
    }
}
