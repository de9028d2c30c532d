/*
 * Runs an unlock attempt against a Brivo lock over BLE and reports progress through one stored
 * callback. After the peripheral manager connects, the session builds a BrivoConnection, routes
 * data-transfer notifications to a handler for it, and requests an MTU of 200. Only when that MTU
 * change succeeds does it queue notification registration and start the exchange with
 * sendServerCommand. The connection then reports activation or disconnect. Each of those outcomes,
 * like a connect or MTU failure, ends in a COMPLETE event.
 */
package com.zalsano.stratissdk.ble.session

import com.zalsano.stratissdk.ble.connection.BrivoCallbackHandler
import com.zalsano.stratissdk.ble.connection.BrivoConnection
import com.zalsano.stratissdk.ble.connection.BrivoConnectionListener
import com.zalsano.stratissdk.ble.manager.BLEPeripheralManager
import com.zalsano.stratissdk.ble.manager.BLEPeripheralManagerConnectionListener
import com.zalsano.stratissdk.ble.manager.BLEPeripheralManagerMTUListener
import com.zalsano.stratissdk.ble.utils.BLECommand
import com.zalsano.stratissdk.ble.utils.BLETypes
import com.zalsano.stratissdk.constants.BLEServiceID
import com.zalsano.stratissdk.constants.BrivoWriteCharacteristic
import com.zalsano.stratissdk.error.ActivationFailed
import com.zalsano.stratissdk.error.BleConnectionFailed
import com.zalsano.stratissdk.error.BrivoBLEError
import com.zalsano.stratissdk.error.DeviceActivationServiceError
import com.zalsano.stratissdk.listener.DeviceActivationEvent
import com.zalsano.stratissdk.logger.Logger
import com.zalsano.stratissdk.logger.logEvents.BrivoBLEUnlockSequenceEvent
import com.zalsano.stratissdk.model.lock.BrivoBLELock

/**
 * A session with a Brivo BLE lock for performing operations over a BLE connection.
 *
 * @property lock The lock belonging to this session.
 * @property blePeripheralManager The BLE peripheral manager to use for the BLE connection.
 */
internal class BrivoBLEUnlockSession(
    private val lock: BrivoBLELock,
    private val blePeripheralManager: BLEPeripheralManager,
) : BLEPeripheralManagerConnectionListener, BLEPeripheralManagerMTUListener, BrivoConnectionListener {

    /**
     * Stored by performUnlockSequence and invoked by the listener methods below; while it is null,
     * their results are dropped silently.
     */
    private var activateCallback: ((DeviceActivationEvent, DeviceActivationServiceError?) -> Unit)? =
        null

    /**
     * Set in blePeripheralManagerDidConnect and read when the MTU result arrives, so an MTU
     * success before a connection does nothing.
     */
    private var connection: BrivoConnection? = null

    /**
     * The MTU value to configure the BLE connection for communicating with this Brivo BLE lock type.
     */
    private val brivoMTUValue = 200

    /**
     * Performs an unlock sequence over a BLE connection with the lock.
     *
     * @param callback Callback to inform the result of the unlock sequence.
     */
    internal fun performUnlockSequence(callback: (DeviceActivationEvent, DeviceActivationServiceError?) -> Unit) {
        Logger.info(BrivoBLEUnlockSequenceEvent.Started.value, this)
        activateCallback = callback

        // Both listeners are installed before connect() so that the connection and MTU results
        // reach this session.
        lock.bluetoothDevice?.let { bluetoothDevice ->
            blePeripheralManager.connectionListener = this@BrivoBLEUnlockSession
            blePeripheralManager.mtuListener = this@BrivoBLEUnlockSession
            blePeripheralManager.setBluetoothDevice(bluetoothDevice)
            blePeripheralManager.connect(auto = false)
        } ?: run {
            // A missing device ends with COMPLETE and an error and returns early, so in this case
            // STARTED is never sent.
            callback(
                DeviceActivationEvent.COMPLETE,
                ActivationFailed("bluetoothDevice is null.")
            )
            return
        }

        // STARTED is reported once connect() has been requested.
        callback(DeviceActivationEvent.STARTED, null)
    }

    /**
     * Runs once the manager connects: it builds the connection, makes this session its listener
     * and maps the data-transfer characteristic to a handler. It then asks for the MTU through the
     * session's own manager field rather than the parameter, and the result arrives in
     * blePeripheralManagerMTUChanged.
     */
    override fun blePeripheralManagerDidConnect(blePeripheralManager: BLEPeripheralManager) {
        val brivoConnection = BrivoConnection(lock, blePeripheralManager)
        brivoConnection.brivoConnectionListener = this
        connection = brivoConnection
        val brivoCallbackHandler = BrivoCallbackHandler(brivoConnection)

        // Set notification callbacks
        blePeripheralManager.notificationCallbacks = (
            hashMapOf(
                BrivoWriteCharacteristic.DataTransferCharacteristicUUID.uuidValue to brivoCallbackHandler
            )
        )

        // Set MTU
        this.blePeripheralManager.setLockMTU(brivoMTUValue)
    }

    override fun blePeripheralManagerDidFailToConnect(
        blePeripheralManager: BLEPeripheralManager,
        error: DeviceActivationServiceError?
    ) {
        Logger.info(BrivoBLEUnlockSequenceEvent.Failure.value, this)
        // The manager's error is passed on unchanged and may be null.
        activateCallback?.invoke(DeviceActivationEvent.COMPLETE, error)
    }

    override fun blePeripheralManagerMTUChanged(
        blePeripheralManager: BLEPeripheralManager,
        error: Exception?
    ) {
        // Any MTU error ends the sequence with BleConnectionFailed, using a fixed text when the
        // exception has no message.
        if (error != null) {
            activateCallback?.invoke(
                DeviceActivationEvent.COMPLETE,
                BleConnectionFailed(error.localizedMessage ?: "blePeripheralManagerMTUChanged failure")
            )
            return
        }

        // With no stored connection, nothing is queued and no callback is invoked.
        connection?.let {
            // A new handler for the same connection is used for the REGISTER_NOTIFY command on the
            // data-transfer characteristic.
            val brivoCommand = BLECommand(
                BrivoCallbackHandler(it),
                BLEServiceID.BrivoServiceID.uuidValue,
                BrivoWriteCharacteristic.DataTransferCharacteristicUUID.uuidValue,
                null,
                BLETypes.REGISTER_NOTIFY
            )
            // Registration is queued through the session's manager field before sendServerCommand
            // starts the exchange with the lock.
            this.blePeripheralManager.queueCommand(brivoCommand)
            it.sendServerCommand()
        }
    }

    override fun brivoConnectionActivatedLock(brivoConnection: BrivoConnection, lock: BrivoBLELock) {
        Logger.info(BrivoBLEUnlockSequenceEvent.Success.value, this)
        // Success is reported as COMPLETE with a null error.
        activateCallback?.invoke(DeviceActivationEvent.COMPLETE, null)
    }

    override fun brivoConnectionDisconnectedFromLock(
        brivoConnection: BrivoConnection,
        lock: BrivoBLELock,
        error: BrivoBLEError,
    ) {
        // The BrivoBLEError is wrapped in ActivationFailed, keeping its message or a fixed
        // fallback text.
        activateCallback?.invoke(
            DeviceActivationEvent.COMPLETE,
            ActivationFailed(error.localizedMessage ?: "brivoConnectionDisconnectedFromLock")
        )
    }

}
