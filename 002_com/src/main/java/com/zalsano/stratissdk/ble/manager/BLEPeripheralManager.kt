/*
 * Keeps one GATT connection to a BLE peripheral and runs characteristic writes and notification
 * registrations one at a time. A caller sets the device with setBluetoothDevice and then calls
 * connect, which reaches gattConnect; that closes any old GATT, drops queued commands, fails a
 * pending write and opens a new connection. Android's GATT callbacks then drive the state: a
 * connected state starts service discovery, and its result goes to connectionListener. Commands
 * enter commandQueue through queueCommand, and processCommands starts them only while
 * bleProcessing is false. Each GATT completion callback or failure path calls commandCompleted to
 * start the next one, while writeCallback holds the acknowledgement callback for the write in
 * flight.
 */
package com.zalsano.stratissdk.ble.manager

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.content.Context

import com.zalsano.stratissdk.ble.connection.BLECallback
import com.zalsano.stratissdk.ble.utils.BLECommand
import com.zalsano.stratissdk.ble.utils.BLETypes
import com.zalsano.stratissdk.ble.utils.BLEUtils
import com.zalsano.stratissdk.error.BleConnectionFailed
import com.zalsano.stratissdk.extensions.hexEncodedString
import com.zalsano.stratissdk.logger.Logger
import com.zalsano.stratissdk.logger.logEvents.BLEEvent

import java.util.HashMap
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

import org.json.JSONObject

// BLE Peripheral Manager
//
// - Don't allow concurrent BLE operations
// - Make sure to cleanup connections when they fail
//

class BLEPeripheralManager(private val context: Context) : BluetoothGattCallback() {

    /**
     * Set by setBluetoothDevice; when it is still null, gattConnect only logs a connection failure
     * and opens no GATT.
     */
    private var device: BluetoothDevice? = null
    private var connecting = false
    private var connected = false
    private var bleDeviceId: String? = null

    internal var connectionListener: BLEPeripheralManagerConnectionListener? = null
    internal var mtuListener: BLEPeripheralManagerMTUListener? = null
    /**
     * Keyed by characteristic UUID; onCharacteristicChanged hands each notified value to the
     * matching entry, and a UUID with no entry is only logged.
     */
    internal var notificationCallbacks = HashMap<UUID, BLECallback>()
    /**
     * Holds the callbackContext of the write in flight so that onCharacteristicWrite can
     * acknowledge it; it is cleared once acknowledged, when the write call is refused, or when
     * callbackCleanup fails it.
     */
    private var writeCallback: BLECallback? = null // Only allow one read/write at a time

    private var gatt: BluetoothGatt? = null
    /**
     * Counts disconnect events before a first successful connection; for example, while didConnect
     * is false, events 1 to 4 retry and the fifth gives up and calls peripheralDisconnected, which
     * resets the count to 0.
     */
    private var disconnectCount = 0
    /**
     * Set true on the first STATE_CONNECTED and not reset here, so once a connection has
     * succeeded, later disconnects go straight to peripheralDisconnected with no retry.
     */
    private var didConnect = false
    /**
     * Passed to connectGatt, and also decides whether peripheralDisconnected closes the GATT or
     * leaves it open.
     */
    private var autoconnect = true

    // BLE Command Queue
    private var bleProcessing = false
    /**
     * queueCleanup replaces this queue instead of clearing it, so commands queued before a
     * reconnect or disconnect are dropped.
     */
    private var commandQueue = ConcurrentLinkedQueue<BLECommand>()
    private val bleUtils = BLEUtils()

    // UUID of the client characteristic configuration descriptor
    private val clientCharacteristicConfigurationUUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    // Connection logic
    private fun gattConnect() {
        // Disconnects and closes the previous GATT before opening a new one, so retries do not
        // stack up several open clients.
        gatt?.disconnect() // just to be safe
        gatt?.close()
        gatt = null

        connected = false
        connecting = true

        // reset all to default values and queues
        queueCleanup()
        // Runs after queueCleanup, so the commandCompleted that callbackCleanup triggers finds an
        // empty queue and starts nothing stale.
        callbackCleanup()

        device?.let {
            // From API 23 the LE transport is requested explicitly; older versions use the
            // three-argument connectGatt.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                gatt = it.connectGatt(this.context, autoconnect, this, BluetoothDevice.TRANSPORT_LE);
            }
            else {
                gatt = it.connectGatt(this.context, autoconnect, this)
            }
        } ?: run {
            Logger.info(BLEEvent.ConnectionFailure.value, this)
        }
    }

    //
    // BLE - Main Exposed Commands
    //

    /**
     * Connect to peripheral
     * @param auto (passed to connectGatt as autoConnect)
     */

    fun connect(auto: Boolean) {
        // Stored before gattConnect, which reads it when calling connectGatt.
        autoconnect = auto
        gattConnect()
    }

    /**
     * Set the BLE device for call the connection
     * @param bluetoothDevice (to call the connection method)
     */
    fun setBluetoothDevice(bluetoothDevice: BluetoothDevice) {
        device = bluetoothDevice
        this.bleDeviceId = device!!.address
    }

    /**
     * disconnect from peripheral
     */
    fun disconnect() {
        Logger.info(BLEEvent.DisconnectRequested.value, this)
        // A requested disconnect always closes the GATT, whatever autoconnect is, and then fails
        // any pending write.
        connected = false
        connecting = false
        gatt?.let {
            it.disconnect()
            it.close()
            gatt = null
        }
        queueCleanup()
        callbackCleanup()
    }

    // Common cleanup code called when the device disconnects
    private fun peripheralDisconnected() {
        connected = false
        connecting = false
        disconnectCount = 0

        // With autoconnect true the GATT stays open so the system can reconnect it; otherwise it
        // is closed and released.
        if (!autoconnect) {
            gatt?.let {
                it.disconnect()
                it.close()
                gatt = null
            }
        }
        Logger.info(BLEEvent.Disconnected.value, this)
        queueCleanup()
        callbackCleanup()
    }

    /**
     * Returns false when there is no GATT or the request is refused; the outcome arrives later in
     * onMtuChanged.
     */
    internal fun setLockMTU(mtu: Int): Boolean {
        gatt?.let {
            return it.requestMtu(mtu)
        }

        return false
    }

    //
    // Instance Methods - BluetoothGattCallback
    //

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        super.onServicesDiscovered(gatt, status)

        // The listener learns of a connection only after service discovery succeeds, not at
        // STATE_CONNECTED.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Logger.info(BLEEvent.DidDiscoverServices.value, this)
            connectionListener?.let {
                it.blePeripheralManagerDidConnect(this)
            }
        }
        else {
            // Disconnects first, so the GATT is closed and the queue cleared before the listener
            // is told of the failure.
            disconnect()
            val error = BleConnectionFailed("BLEGatt status: $status")
            Logger.error(BLEEvent.DidDiscoverServices.value, this, error)
            connectionListener?.let {
                it.blePeripheralManagerDidFailToConnect(this, error)
            }
        }
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        // Keeps the GATT object the callback delivers, so later commands use the connection this
        // callback reports on.
        this.gatt = gatt

        if (newState == BluetoothGatt.STATE_CONNECTED) {
            Logger.info(BLEEvent.ConnectionSuccess.value, this)
            didConnect = true
            connected = true
            connecting = false

            // The connection counts as ready only once onServicesDiscovered reports back.
            gatt.discoverServices()
        }
        else if (status == 133) {
            // Status 133 when not connected is reported to the listener at once, with no retry and
            // no change to disconnectCount.
            val error = BleConnectionFailed("BLEGatt status: $status")
            Logger.error(BLEEvent.ConnectionFailure.value, this, error)
            connectionListener?.let {
                it.blePeripheralManagerDidFailToConnect(this, error)
            }
        }
        else {
            connected = false
            disconnectCount += 1

            // Retries only while no connection has ever succeeded, so the fifth failed attempt
            // ends the retries.
            if (disconnectCount < 5 && !didConnect) {
                Logger.info(BLEEvent.ConnectionRetry.value, "Retry number $disconnectCount")
                gattConnect()
            }
            else {
                Logger.info(BLEEvent.ConnectionFailure.value, this, "GATT_STATE: $newState")
                peripheralDisconnected()
            }
        }
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        super.onCharacteristicChanged(gatt, characteristic)
        Logger.info(BLEEvent.CharacteristicChanged.value, this, characteristic.value.hexEncodedString())

        // Delivers the raw bytes to the callback registered for this characteristic's UUID.
        notificationCallbacks.get(characteristic.uuid)?.run {
            result(characteristic.value)
        }
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        super.onCharacteristicRead(gatt, characteristic, status)
        Logger.info(BLEEvent.CharacteristicRead.value, this, characteristic.uuid.toString() + ", " + characteristic.value)
        // A read completion only resumes the queue; no callback receives the value here.
        commandCompleted()
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        Logger.info(BLEEvent.CharacteristicWrite.value, this, characteristic.uuid.toString() + ", " + characteristic.value.hexEncodedString())

        // Send ACK result for write
        writeCallback?.run {
            // Any status other than GATT_SUCCESS is reported to the caller as an error with an
            // empty JSONObject.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                result(JSONObject());
                done()
            }
            else {
                error(JSONObject())
                done()
            }

            writeCallback = null
        }

        // Resume processing queue
        commandCompleted()
    }

    /**
     * Completes a REGISTER_NOTIFY command whose descriptor write was started in
     * registerNotifyCallback.
     */
    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        super.onDescriptorWrite(gatt, descriptor, status)
        commandCompleted()
    }

    override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
        super.onReadRemoteRssi(gatt, rssi, status)
        Logger.info(BLEEvent.DidReadRSSI.value, this)
        commandCompleted()
    }

    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        super.onMtuChanged(gatt, mtu, status)

        // The listener gets a null error on success and an Exception naming the status otherwise.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            mtuListener?.let {
                it.blePeripheralManagerMTUChanged(this, null)
            }
        }
        else {
            mtuListener?.let {
                val error = Exception("GATT status is " + status)
                it.blePeripheralManagerMTUChanged(this, error)
            }
        }
    }

    //
    //  BLE Commands
    //

    // Register for notifications on a characteristic.
    private fun registerNotifyCallback(bleCommand: BLECommand) {
        gatt?.run {
            val service = getService(bleCommand.serviceUUID)

            // When no matching characteristic is found, the final elvis calls commandFailed so the
            // queue moves on.
            bleUtils.findNotifyCharacteristic(service, bleCommand.characteristicUUID)?.let { characteristic ->
                // Enable local notifications
                if (!setCharacteristicNotification(characteristic, true)) {
                    Logger.error(BLEEvent.CharacteristicInvalid.value, this@BLEPeripheralManager, "Failed to register notification for " + bleCommand.characteristicUUID);
                    bleCommand.callbackContext?.let {
                        it.error(JSONObject())
                    }
                    commandCompleted()
                    return
                }

                // Android only, enable remote notifications
                characteristic.getDescriptor(clientCharacteristicConfigurationUUID)?.let {
                    // NOTIFY is chosen over INDICATE when a characteristic has both properties.
                    if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0) {
                        it.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                    }
                    else if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_INDICATE != 0) {
                        it.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)
                    }
                    else {
                        Logger.error(BLEEvent.CharacteristicInvalid.value, this@BLEPeripheralManager, "Characteristic " + bleCommand.characteristicUUID + " does not have NOTIFY or INDICATE property set");
                    }

                    // When writeDescriptor returns true, completion comes through
                    // onDescriptorWrite instead of here.
                    if (!writeDescriptor(it)) {
                        commandCompleted()
                        Logger.error(BLEEvent.CharacteristicInvalid.value, this@BLEPeripheralManager, "Failed to set client characteristic notification for " + bleCommand.characteristicUUID);
                        bleCommand.callbackContext?.let {
                            it.error(JSONObject())
                        }
                    }
                } ?: commandFailed(bleCommand)
            } ?: commandFailed(bleCommand)
        }
    }

    private fun writeCharacteristic(bleCommand: BLECommand) {
        gatt?.run {
            getService(bleCommand.serviceUUID)?.let {
                bleUtils.findWritableCharacteristic(it, bleCommand.characteristicUUID, bleCommand.type)?.let {
                    // Set before the write starts so that the asynchronous onCharacteristicWrite
                    // can find it.
                    writeCallback = bleCommand.callbackContext // for ACK success
                    it.setValue(bleCommand.data)
                    it.writeType = bleCommand.type

                    // A false return means the write never started and no callback will follow, so
                    // it is failed and the queue resumes here.
                    if (!writeCharacteristic(it)) {
                        writeCallback = null
                        bleCommand.callbackContext?.let {
                            it.error(JSONObject())
                        }
                        commandCompleted()
                    }
                } ?: commandFailed(bleCommand)
            } ?: commandFailed(bleCommand)
            // Returns so the gatt-is-null path below runs only when there is no GATT.
            return
        }
        print("gatt is null")
        commandFailed(bleCommand)
    }

    //
    //  BLE Queue Management
    //

    internal fun queueCommand(command: BLECommand) {
        // Adds the command and starts it right away only when no command is in flight.
        commandQueue.add(command)

        if (!bleProcessing) {
            processCommands()
        }
    }

    private fun queueCleanup() {
        bleProcessing = false
        commandQueue = ConcurrentLinkedQueue<BLECommand>()
    }

    private fun callbackCleanup() {
        writeCallback?.run {
            error(JSONObject())
            done()
            writeCallback = null
            // Resumes the queue after failing the pending write, since its onCharacteristicWrite
            // will not be handled through writeCallback.
            commandCompleted()
        }
    }

    private fun commandCompleted() {
        // Clears the busy flag before processCommands, which would otherwise return at once.
        bleProcessing = false
        processCommands()
    }

    // Reports an error for a command that could not be started and resumes the queue.
    private fun commandFailed(bleCommand: BLECommand) {
        bleCommand.callbackContext?.let {
            it.error(JSONObject())
        }
        commandCompleted()
    }

    private fun processCommands() {
        if (bleProcessing) {
            return
        }
        // An empty queue leaves bleProcessing false, so the next queueCommand starts at once.
        val bleCommand = commandQueue.poll() ?: return

        // The command type doubles as the Android write type, so both write types go to
        // writeCharacteristic.
        if ((listOf<Int>(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)).contains(bleCommand.type)) {
            bleProcessing = true
            writeCharacteristic(bleCommand)
        }
        else if(bleCommand.type == BLETypes.REGISTER_NOTIFY) {
            bleProcessing = true
            registerNotifyCallback(bleCommand)
        }
        else {
            // Any other type throws, leaving bleProcessing false.
            throw RuntimeException("Unexpected BLE Command type " + bleCommand.type)
        }
    }
}
