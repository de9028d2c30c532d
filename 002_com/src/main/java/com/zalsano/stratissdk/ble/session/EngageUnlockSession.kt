/*
 * Runs an unlock attempt against an Engage lock over BLE and reports progress through one stored
 * callback. performUnlockSequence saves the callback, reports STARTED and asks the peripheral
 * manager to connect. Once the manager reports a connection, an EngageConnection is created with
 * this session as its listener. Each of the four notify characteristics is then mapped to a
 * receive handler, and a REGISTER_NOTIFY command is queued for each. Activation then yields
 * COMPLETE with no error; a disconnect yields COMPLETE with ActivationFailed, and a connect
 * failure yields COMPLETE with the manager's error.
 */
package com.zalsano.stratissdk.ble.session

import com.zalsano.stratissdk.ble.connection.EngageConnection
import com.zalsano.stratissdk.ble.connection.EngageConnectionListener
import com.zalsano.stratissdk.ble.connection.ReceiveRxAckNakCb
import com.zalsano.stratissdk.ble.connection.ReceiveTxCRCCb
import com.zalsano.stratissdk.ble.connection.ReceiveTxDataCb
import com.zalsano.stratissdk.ble.connection.ReceiveTxLengthCb
import com.zalsano.stratissdk.ble.manager.BLEPeripheralManager
import com.zalsano.stratissdk.ble.manager.BLEPeripheralManagerConnectionListener
import com.zalsano.stratissdk.ble.utils.BLECommand
import com.zalsano.stratissdk.ble.utils.BLETypes
import com.zalsano.stratissdk.constants.BLEServiceID
import com.zalsano.stratissdk.constants.EngageNotifyCharacteristic
import com.zalsano.stratissdk.error.ActivationFailed
import com.zalsano.stratissdk.error.DeviceActivationServiceError
import com.zalsano.stratissdk.listener.DeviceActivationEvent
import com.zalsano.stratissdk.logger.Logger
import com.zalsano.stratissdk.logger.logEvents.EngageUnlockSequenceEvent
import com.zalsano.stratissdk.model.lock.EngageLock

/**
 * A session with an Engage BLE lock for performing operations over a BLE connection.
 *
 * @property lock The lock belonging to this session.
 * @property blePeripheralManager The BLE peripheral manager to use for the BLE connection.
 */
internal class EngageUnlockSession(
    private val lock: EngageLock,
    private val blePeripheralManager: BLEPeripheralManager,
) : BLEPeripheralManagerConnectionListener, EngageConnectionListener {

    /**
     * Stored by performUnlockSequence and invoked by the listener methods below; while it is null,
     * their results are dropped.
     */
    private var activateCallback: ((DeviceActivationEvent, DeviceActivationServiceError?) -> Unit)? =
        null

    /**
     * Holds the connection created in blePeripheralManagerDidConnect; it is null before a
     * connection is made.
     */
    private var connection: EngageConnection? = null

    /**
     * Performs an unlock sequence over a BLE connection with the lock.
     *
     * @param callback Callback to inform the result of the unlock sequence.
     */
    internal fun performUnlockSequence(callback: (DeviceActivationEvent, DeviceActivationServiceError?) -> Unit) {
        Logger.info(EngageUnlockSequenceEvent.Started.value, this)
        activateCallback = callback

        // STARTED is reported on every call. It comes before connect() is requested and before any
        // COMPLETE is sent.
        callback(DeviceActivationEvent.STARTED, null)

        // Only the connection listener is installed here; unlike the Brivo session, there is no
        // MTU step before notifications are registered.
        lock.bluetoothDevice?.let { bluetoothDevice ->
            blePeripheralManager.connectionListener = this@EngageUnlockSession
            blePeripheralManager.setBluetoothDevice(bluetoothDevice)
            blePeripheralManager.connect(auto = false)
        } ?: run {
            // With no device, the caller gets STARTED and then, right away, COMPLETE with
            // ActivationFailed.
            callback(
                DeviceActivationEvent.COMPLETE,
                ActivationFailed("bluetoothDevice is null.")
            )
        }
    }

    override fun engageConnectionActivatedLock(
        engageConnection: EngageConnection,
        lock: EngageLock
    ) {
        Logger.info(EngageUnlockSequenceEvent.Success.value, this)
        // Success is reported as COMPLETE with a null error, which sets it apart from the
        // disconnect path.
        activateCallback?.invoke(DeviceActivationEvent.COMPLETE, null)
    }

    override fun engageConnectionDisconnectedFromLock(
        engageConnection: EngageConnection,
        lock: EngageLock
    ) {
        Logger.info(EngageUnlockSequenceEvent.Failure.value, this)
        // The disconnect reports COMPLETE with an error, unlike the activated path, so the caller
        // can tell the two outcomes apart.
        activateCallback?.invoke(
            DeviceActivationEvent.COMPLETE,
            ActivationFailed("Lock disconnected before activation completed.")
        )
    }

    /**
     * Runs once the manager connects. The four REGISTER_NOTIFY commands are queued in the order
     * RxACKNACK, TxLength, TxData, TxCRC. Each command gets a new callback object for the same
     * connection, separate from the objects placed in the notification map.
     */
    override fun blePeripheralManagerDidConnect(blePeripheralManager: BLEPeripheralManager) {
        // The session is passed in as the connection's listener, so activation and disconnect
        // arrive in the two methods above.
        val engageConnection = EngageConnection(lock, blePeripheralManager, this)
        connection = engageConnection

        // Set notification callbacks
        blePeripheralManager.notificationCallbacks = (
            hashMapOf(
                EngageNotifyCharacteristic.RxACKNACK.uuidValue to ReceiveRxAckNakCb(engageConnection),
                EngageNotifyCharacteristic.TxLength.uuidValue to ReceiveTxLengthCb(engageConnection),
                EngageNotifyCharacteristic.TxData.uuidValue to ReceiveTxDataCb(engageConnection),
                EngageNotifyCharacteristic.TxCRC.uuidValue to ReceiveTxCRCCb(engageConnection)
            )
        )

        // Enable characteristic notifications, sequentially
        blePeripheralManager.queueCommand(
            BLECommand(
                ReceiveRxAckNakCb(engageConnection),
                BLEServiceID.EngageServiceID.uuidValue,
                EngageNotifyCharacteristic.RxACKNACK.uuidValue,
                null,
                BLETypes.REGISTER_NOTIFY
            )
        )
        // Queued after RxACKNACK and before TxData, so the registrations follow the order of the
        // notification map entries.
        blePeripheralManager.queueCommand(
            BLECommand(
                ReceiveTxLengthCb(engageConnection),
                BLEServiceID.EngageServiceID.uuidValue,
                EngageNotifyCharacteristic.TxLength.uuidValue,
                null,
                BLETypes.REGISTER_NOTIFY
            )
        )
        blePeripheralManager.queueCommand(
            BLECommand(
                ReceiveTxDataCb(engageConnection),
                BLEServiceID.EngageServiceID.uuidValue,
                EngageNotifyCharacteristic.TxData.uuidValue,
                null,
                BLETypes.REGISTER_NOTIFY
            )
        )
        blePeripheralManager.queueCommand(
            BLECommand(
                ReceiveTxCRCCb(engageConnection),
                BLEServiceID.EngageServiceID.uuidValue,
                EngageNotifyCharacteristic.TxCRC.uuidValue,
                null,
                BLETypes.REGISTER_NOTIFY
            )
        )
    }

    override fun blePeripheralManagerDidFailToConnect(
        blePeripheralManager: BLEPeripheralManager,
        error: DeviceActivationServiceError?
    ) {
        // Logged as an error with the message, or with an empty string when the error or its
        // message is null.
        Logger.error(EngageUnlockSequenceEvent.Failure.value, this, error?.localizedMessage ?: "")
        // The manager's error, which may be null, is forwarded unchanged with COMPLETE.
        activateCallback?.invoke(DeviceActivationEvent.COMPLETE, error)
    }

}
