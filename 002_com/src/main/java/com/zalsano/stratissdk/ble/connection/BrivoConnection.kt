/*
 * Runs one unlock exchange with a lock over BLE. sendServerCommand fetches an unlock payload from
 * the unlock command service, queues it as a write on the data transfer characteristic and arms a
 * 6-second timeout on a main-looper handler. endTransmission queues the fixed closing message the
 * same way but arms no timeout. retryTransmission reads the transmission state to repeat whichever
 * step was last sent, allows one retry, and then reports failure to the listener.
 */
package com.zalsano.stratissdk.ble.connection

import android.os.Handler
import android.os.Looper

import com.zalsano.stratissdk.ble.manager.BLEPeripheralManager
import com.zalsano.stratissdk.ble.utils.BLECommand
import com.zalsano.stratissdk.constants.BLEServiceID
import com.zalsano.stratissdk.constants.BrivoNotificationState
import com.zalsano.stratissdk.constants.BrivoTransmissionState
import com.zalsano.stratissdk.constants.BrivoWriteCharacteristic
import com.zalsano.stratissdk.error.BrivoBLEError
import com.zalsano.stratissdk.error.NoTransmission
import com.zalsano.stratissdk.error.OutOfRetries
import com.zalsano.stratissdk.error.RetryFailed
import com.zalsano.stratissdk.logger.Logger
import com.zalsano.stratissdk.logger.logEvents.BrivoConnectionEvent
import com.zalsano.stratissdk.model.lock.BrivoBLELock
import com.zalsano.stratissdk.network.service.BrivoBLEUnlockCommandService
import com.zalsano.stratissdk.network.service.ServiceProvider

internal class BrivoConnection(internal val lock: BrivoBLELock,
                               internal val blePeripheralManager: BLEPeripheralManager) {

    internal var brivoConnectionListener: BrivoConnectionListener? = null
    /**
     * sendServerCommand replaces this each time. retryTransmission reads it first, so
     * sendServerCommand must have run before any retry, or this lateinit read throws.
     */
    lateinit var timeoutSequence: Runnable
    private val brivoTimeoutInMilliseconds = 6000L
    private val brivoEndTransmissionMessage = byteArrayOf(0, -2, 0, 12, 67)
    private val unlockCommandService: BrivoBLEUnlockCommandService = ServiceProvider.brivoBLEUnlockCommandService

    internal var brivoNotificationState: BrivoNotificationState = BrivoNotificationState.NoIncomingExpected
    internal var brivoTransmissionState: BrivoTransmissionState = BrivoTransmissionState.NoTransmission

    /**
     * Counts retries already used. Nothing here resets it, so the one allowed retry covers the
     * whole life of this object.
     */
    private var commandRetryStatus = 0
    /**
     * With a total of 1, a timed-out command is resent once. Status 0 allows the retry and becomes
     * 1, and the next timeout finds 1 not below 1 and reports NoTransmission.
     */
    private var commandRetryTotal = 1

    /**
     * Timeout runnables run on the main looper, so retries started by a timeout run on the main
     * thread.
     */
    internal var handler = Handler(Looper.getMainLooper())

    internal fun sendServerCommand() {
        Logger.info(BrivoConnectionEvent.ServerCommandSent.value, this)
        val unlockMessageData =
                unlockCommandService.getUnlockCommand(lock.metaData.accessPointID.toString(),
                        lock.credential,
                        lock.brivoUserID)

        // Set before queueing so that a later retry resends the server command rather than the end
        // message.
        brivoTransmissionState = BrivoTransmissionState.ServerCommandSent

        brivoNotificationState = BrivoNotificationState.AwaitCommandResponse

        blePeripheralManager.queueCommand(BLECommand(
                serviceID = BLEServiceID.BrivoServiceID.uuidValue,
                characteristicID = BrivoWriteCharacteristic.DataTransferCharacteristicUUID.uuidValue,
                value = unlockMessageData,
                priority = 1))

        // Every send, including a retry, arms a fresh timeout.
        setTimeoutSequence()
    }

    internal fun endTransmission() {
        blePeripheralManager.queueCommand(BLECommand(
                serviceID = BLEServiceID.BrivoServiceID.uuidValue,
                characteristicID = BrivoWriteCharacteristic.DataTransferCharacteristicUUID.uuidValue,
                value = brivoEndTransmissionMessage,
                priority = 1))

        brivoTransmissionState = BrivoTransmissionState.EndMsgSent
        this.brivoNotificationState = BrivoNotificationState.AwaitEndResponse
    }

    internal fun retryTransmission() {
        // Cancels the pending timeout so it cannot fire and start a second retry alongside this
        // one.
        handler.removeCallbacks(timeoutSequence)

        if (commandRetryStatus < commandRetryTotal) {
            // Raised before resending, so the resend's own timeout finds the budget spent.
            commandRetryStatus += 1

            Logger.info(BrivoConnectionEvent.RetryStarted.value, this)

            when (brivoTransmissionState) {
                BrivoTransmissionState.ServerCommandSent -> {
                    sendServerCommand()
                }
                BrivoTransmissionState.EndMsgSent -> {
                    endTransmission()
                }
                else -> {
                    // Reached when no command or end message was sent; the counter was already
                    // raised, so the message includes this attempt.
                    Logger.info(BrivoConnectionEvent.RetryFailed.value, this)
                    brivoConnectionListener?.brivoConnectionDisconnectedFromLock(
                            connection = this,
                            lock = lock,
                            error = RetryFailed("Failed after $commandRetryStatus retries.")
                    )
                }
            }
        } else {

            Logger.info(BrivoConnectionEvent.OutOfRetries.value, this)

            // TODO should this disconnect from lock?
            blePeripheralManager.disconnect()

            // Reached only when retryTransmission is called after the single retry has been used,
            // so the message reports 1.
            brivoConnectionListener?.brivoConnectionDisconnectedFromLock(
                    connection = this,
                    lock = lock,
                    error = OutOfRetries("Failed after $commandRetryStatus retries."))
        }
    }

    private fun setTimeoutSequence() {
        timeoutSequence = Runnable {
            // Retry while retries remain, otherwise report that nothing was transmitted
            if (commandRetryStatus < commandRetryTotal) {
                this.retryTransmission()
            } else {
                this.brivoTransmissionState = BrivoTransmissionState.NoTransmission
                brivoConnectionListener?.brivoConnectionDisconnectedFromLock(
                        connection = this, lock = lock, error = NoTransmission())
            }
        }
        handler.postDelayed(timeoutSequence, brivoTimeoutInMilliseconds)
    }
}
