/*
 * Activates a lock for access by making its neon file the default LC project and the active file,
 * then reports progress through a caller-supplied callback. activate records the callback and
 * device, turns on BLE if needed and schedules deactivateTask on the main thread after a fixed
 * timeout. The same object is registered for reader and file events. Read events send a fixed LC
 * message, incoming LC messages are parsed to report the final COMPLETE, and the other events are
 * only logged. activateCallback and currentDevice are shared by all these paths and hold only the
 * latest activate call's values.
 */
package com.zalsano.stratissdk.service.activation

import android.os.Handler
import android.os.Looper

import com.telmerex.mobile.sdk.api.TelmerexMobileSdkManager
import com.telmerex.mobile.sdk.api.listener.TelmerexNeonFileEventListenerV2
import com.telmerex.mobile.sdk.api.listener.TelmerexReaderEventListenerV2
import com.telmerex.mobile.sdk.api.types.LcMessageMode
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkFileAddressingMode
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkStatus
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFile
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFileDefaultMode
import com.telmerex.mobile.sdk.api.types.TelmerexNeonSubFile
import com.telmerex.mobile.sdk.api.types.RfInterface
import com.zalsano.stratissdk.dormaKaba.vendor.BLEDataHandler
import com.zalsano.stratissdk.dormaKaba.vendor.userFriendlyErrors
import com.zalsano.stratissdk.error.ActivationFailed
import com.zalsano.stratissdk.error.DeviceActivationServiceError
import com.zalsano.stratissdk.error.DeviceNotDiscovered
import com.zalsano.stratissdk.listener.DeviceActivationEvent
import com.zalsano.stratissdk.logger.Logger
import com.zalsano.stratissdk.logger.logEvents.LogEvent
import com.zalsano.stratissdk.model.lock.DormaKabaLock

/**
 * Registers itself with the manager at construction, so events can arrive before any activate
 * call; until then activateCallback is null and the listener methods only log.
 */
internal class DormaKabaDeviceActivationService(private val telmerexManager: TelmerexMobileSdkManager) : TelmerexNeonFileEventListenerV2, TelmerexReaderEventListenerV2 {

    /**
     * Delay in milliseconds handed to postDelayed: 8000 means the file is deactivated 8 seconds
     * after activate.
     */
    private val deactivateFileTimeout: Long = 8000
    /**
     * Replaced on each activate call, so events that arrive late from an earlier activation are
     * reported to the newest caller.
     */
    private var activateCallback: ((event: DeviceActivationEvent, error: DeviceActivationServiceError?) -> Unit)? = null
    private var currentDevice: DormaKabaLock? = null
    /**
     * Bound to the main looper, so deactivateTask runs on the main thread whatever thread called
     * activate.
     */
    private val deactivateHandler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance lets removeCallbacks cancel a pending deactivation before a new
     * one is posted.
     */
    private val deactivateRunnable = Runnable { deactivateTask() }

    init {
        telmerexManager.registerForReaderEvents(this)
        telmerexManager.registerForFileEvents(this)
    }

    /**
     * The callback always gets STARTED first. It then gets either COMPLETE with an error, or
     * PRESENT_DEVICE_TO_LOCK, with the final COMPLETE coming later from readerLcMessageEvent.
     */
    internal fun activate(device: DormaKabaLock, activateCallback: (event: DeviceActivationEvent, error: DeviceActivationServiceError?) -> Unit) {
        this.activateCallback = activateCallback
        currentDevice = device
        activateCallback(DeviceActivationEvent.STARTED, null)

        // The explicit return at the end of this block leaves activate, so the elvis branch below
        // runs only when neonFile is null.
        device.neonFile?.let { neonFile ->
            telmerexManager.setLcProjectAddressingMode(true)
            val isBLESupported = telmerexManager.isRfInterfaceSupported(RfInterface.BLE)
            val isBLEActive = telmerexManager.isRfInterfaceActive(RfInterface.BLE)

            // BLE is switched on only when the manager reports it is supported and not yet active.
            // If it is unsupported, activation goes on without it.
            if (isBLESupported && !isBLEActive) {
                try {
                    telmerexManager.activateRfInterface(RfInterface.BLE)
                } catch (e: Exception) {
                    // Returns before the file is made default, so no deactivation timer is
                    // scheduled on this path.
                    activateCallback(DeviceActivationEvent.COMPLETE, DeviceActivationServiceError("Bluetooth not enabled."))
                    return
                }
            }

            // start default LC-Project
            telmerexManager.setDefault(neonFile, TelmerexNeonFileDefaultMode.LC_PROJECT_DEFAULT, true)
            // Activation follows setDefault. The user is asked to present the device only after
            // both calls return without throwing.
            telmerexManager.activateFile(neonFile)
            activateCallback(DeviceActivationEvent.PRESENT_DEVICE_TO_LOCK, null)

            try {
                // Deactivates the file after the timeout
                deactivateHandler.removeCallbacks(deactivateRunnable)
                // Removing first means a repeated activate restarts the 8-second window instead of
                // queueing two deactivations.
                deactivateHandler.postDelayed(deactivateRunnable, deactivateFileTimeout)
            } catch (e: Exception) {
                val errorString = "Error deactivating file after timer, $e"
                Logger.error(LogEvent(message = errorString), tag = this)
                // The callback has already received PRESENT_DEVICE_TO_LOCK at this point, so
                // COMPLETE with ActivationFailed follows it.
                activateCallback(DeviceActivationEvent.COMPLETE, ActivationFailed(errorString))
            }
            /* end deactivate timer */
            return
        } ?: activateCallback(DeviceActivationEvent.COMPLETE, DeviceNotDiscovered(message = "The device has not been discovered yet."))
    }

    /**
     * Reads currentDevice when it runs, so it deactivates the file of the most recently activated
     * device and does nothing if none was set. Failures are only logged and never reach the
     * callback.
     */
    private fun deactivateTask() {
        currentDevice?.let { device ->
            try {
                Logger.info(LogEvent(message = "Deactivating file..."), tag = this)
                telmerexManager.deactivateFile(device.neonFile)
            } catch (e: Exception) {
                Logger.error(LogEvent(message = "Error deactivating file after timer, $e"), tag = this)
            }
        }
    }

    //region Telmerex Listener
    override fun readerAddedLcMessageEvent(messageCount: Int, rfInterface: RfInterface) {
        Logger.debug(LogEvent(message = "Stored message in buffer with interface: $rfInterface. Stored message count: $messageCount"), tag = this)
    }

    override fun readerLcMessageEvent(data: ByteArray, lcMessageMode: LcMessageMode, rfInterface: RfInterface) {
        var bleDataHandler: BLEDataHandler
        try {
            // Parsing of the raw LC bytes. If the constructor throws, activation ends with a fixed
            // no-response error.
            bleDataHandler = BLEDataHandler(data)
        } catch (e: Exception) {
            activateCallback?.invoke(DeviceActivationEvent.COMPLETE, ActivationFailed("DORMAKABA_NO_RESPONSE_FROM_LOCK"))
            return
        }
        // On access granted, the file is deactivated at once instead of waiting for the timer, and
        // COMPLETE is sent with a null error.
        if (bleDataHandler.isAccessGranted) {
            activateCallback?.invoke(DeviceActivationEvent.COMPLETE, null)
            deactivateTask()
            Logger.info(
                logEvent = LogEvent(
                    message = """
                Status: $13300
                Message: Lock activated successfully
                Lock Info: ${bleDataHandler.lockIdentificationInfo}
            """
                ), tag = this
            )
        } else {
            // The error text is looked up by errorCode in userFriendlyErrors, with "Access not
            // granted" used when the code has no entry. The file is left active until the timer
            // fires.
            activateCallback?.invoke(
                DeviceActivationEvent.COMPLETE,
                ActivationFailed(userFriendlyErrors[bleDataHandler.errorCode] ?: "Access not granted")
            )
            Logger.error(
                logEvent = LogEvent(
                    message = """
                Status: $13310
                Message: Lock access denied
                Lock Info: ${bleDataHandler.lockIdentificationInfo}
            """
                ), tag = this
            )
        }
    }

    /**
     * Log only; polling needs no reply here.
     */
    override fun readerLcMessagePollingEvent(lcMessageMode: LcMessageMode, rfInterface: RfInterface) {
        Logger.debug(
            logEvent = LogEvent(
                message = """
            Reader LC message polling event,
            Mobile App id: $lcMessageMode)/
            interface: $rfInterface
            """
            ), tag = this
        )
    }

    override fun readerConnectEvent(
        identifier: Long,
        mode: TelmerexMobileSdkFileAddressingMode?,
        readerType: Int,
        rfInterface: RfInterface
    ) {
        // The meaning of identifier depends on mode. Any other mode, including null, is logged as
        // a project id.
        if (mode == TelmerexMobileSdkFileAddressingMode.LC_MOBILE_APP_ID) {
            Logger.debug(
                logEvent = LogEvent(
                    message = """
                Reader connect event,
                MobAppId: $identifier
                Reader Type: $readerType
                interface: $rfInterface
                """
                ), tag = this
            )
        } else {
            Logger.debug(
                logEvent = LogEvent(
                    message = """
                Reader connect event,
                ProjectId: $identifier
                Reader Type: $readerType
                interface: $rfInterface
                """
                ), tag = this
            )
        }
    }

    override fun backendFileChangedEvent(file: TelmerexNeonFile) {
        // Falls back to fixed text when the file has no RoomNumber metadata.
        Logger.info(logEvent = LogEvent(message = "File changed -> file $file, ${file.getMetaDataStringValue("RoomNumber") ?: "No RoomNumber available"})"), tag = this)
    }

    override fun backendRequestAddFileDoneEvent(sdkStatus: TelmerexMobileSdkStatus) {
        // Success is logged at debug level and failure at error level with the status error and
        // reason. The remove handler below follows the same pattern.
        if (sdkStatus.isSuccess) {
            Logger.debug(logEvent = LogEvent(message = "Backend Request add file done with status $sdkStatus"), tag = this)
        } else {
            Logger.error(logEvent = LogEvent(message = "Backend Request add file done not successful, ${sdkStatus.error}, ${sdkStatus.reason}"), tag = this)
        }
    }

    override fun backendRequestRemoveFileDoneEvent(sdkStatus: TelmerexMobileSdkStatus) {
        if (sdkStatus.isSuccess) {
            Logger.debug(logEvent = LogEvent(message = "Backend Request remove file done with status $sdkStatus"), tag = this)
        } else {
            Logger.error(logEvent = LogEvent(message = "Backend Request remove file done not successful, ${sdkStatus.error}: ${sdkStatus.reason}"), tag = this)
        }
    }

    /**
     * Answers a file read by sending a fixed three-byte LC message in encrypted, MACed mode. It
     * always goes over BLE, whatever rfInterface the event came on, and a send failure is only
     * logged as a warning.
     */
    override fun readerReadFileEvent(file: TelmerexNeonFile, rfInterface: RfInterface) {
        // request sent to the lock
        val message = byteArrayOf(
            0,
            1,
            1
        )
        try {
            telmerexManager.sendLcMessage(message, LcMessageMode.ENCRYPTED_MACED_FILE_KEYS, RfInterface.BLE)
        } catch (e: Exception) {
            val warn = "Failed to send message to lock: $e"
            Logger.warn(LogEvent(message = warn), tag = this)
        }
    }

    override fun readerWriteFileEvent(file: TelmerexNeonFile, rfInterface: RfInterface) {
        // Write events on the file are logged only.
        Logger.debug(LogEvent(message = "Reader write Event on file: $file on interface $rfInterface"), tag = this)
    }

    /**
     * Sends the same message as readerReadFileEvent, but over the interface the event arrived on,
     * and logs a send failure at error level.
     */
    override fun readerReadSubFileEvent(telmerexNeonSubFile: TelmerexNeonSubFile, telmerexNeonFile: TelmerexNeonFile, rfInterface: RfInterface) {
        Logger.debug(LogEvent(message = "Reader read sub-file Event: $telmerexNeonSubFile on file: $telmerexNeonFile on interface: $rfInterface"), tag = this)
        // request sent to the lock
        val message = byteArrayOf(
            0,
            1,
            1
        )
        try {
            telmerexManager.sendLcMessage(message, LcMessageMode.ENCRYPTED_MACED_FILE_KEYS, rfInterface)
        } catch (e: Exception) {
            Logger.error(LogEvent(message = "Exception when sending LC Message: ${e.localizedMessage}"), tag = this)
        }
    }

    override fun readerWriteSubFileEvent(telmerexNeonSubFile: TelmerexNeonSubFile, telmerexNeonFile: TelmerexNeonFile, rfInterface: RfInterface) {
        // Sub-file writes are logged only.
        Logger.debug(LogEvent(message = "Reader write sub-file Event: $telmerexNeonSubFile on file:  $telmerexNeonFile on interface: $rfInterface"), tag = this)
    }
    //endregion
}
