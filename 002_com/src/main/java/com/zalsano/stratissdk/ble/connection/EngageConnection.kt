/*
 * Runs one Bluetooth session with an Engage lock: it answers the lock's authentication challenge,
 * sends an encrypted unlock command, and then waits for the lock's acknowledgement. Incoming bytes
 * arrive through the three handleReceive methods. Length packets open an IncomingEngageTransfer,
 * whose completion callback moves the authentication state forward and triggers outgoing sends
 * through sendTransfer. The fields authState and operationState are shared by these paths and
 * decide how each new packet is read. They are also changed from GlobalScope coroutines and from a
 * main-looper callback that handleCrcCallback schedules to send a reset command.
 */
package com.zalsano.stratissdk.ble.connection

import android.os.Handler
import android.os.Looper

import com.zalsano.stratissdk.ble.manager.BLEPeripheralManager
import com.zalsano.stratissdk.ble.transfer.IncomingEngageTransfer
import com.zalsano.stratissdk.ble.transfer.OutgoingEngageTransfer
import com.zalsano.stratissdk.constants.AckNakValue
import com.zalsano.stratissdk.constants.AuthenticationState
import com.zalsano.stratissdk.constants.EngageACKValue
import com.zalsano.stratissdk.constants.OperationState
import com.zalsano.stratissdk.constants.PayloadType
import com.zalsano.stratissdk.error.EngageErrorState
import com.zalsano.stratissdk.extensions.hexEncodedString
import com.zalsano.stratissdk.logger.Logger
import com.zalsano.stratissdk.logger.logEvents.EngageConnectionEvent
import com.zalsano.stratissdk.model.UnlockCommand
import com.zalsano.stratissdk.model.lock.EngageLock
import com.zalsano.stratissdk.network.service.ServiceProvider

import java.util.Arrays

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class EngageConnection(private val lock: EngageLock, private val blePeripheralManager: BLEPeripheralManager, private val listener: EngageConnectionListener) {
    /**
     * Created by the first length packet of a transfer and set back to null when that transfer
     * finishes. Tx data that arrives while it is null ends the session.
     */
    var currentIncomingTransfer: IncomingEngageTransfer? = null
    private var currentOutgoingTransfer: OutgoingEngageTransfer? = null
    /**
     * Records the last failure, either from an incoming transfer or from a failed challenge
     * response.
     */
    private var errorState = EngageErrorState.NoError
    /**
     * Holds the challenge bytes from the lock. It stays empty until an AuthenticationChallenge
     * payload arrives.
     */
    private var authChallenge: ByteArray = byteArrayOf()
    private var authState = AuthenticationState.Unauthenticated
    private var operationState: OperationState = OperationState.NoOperation

    /**
     * Encrypts the command's server payload with the lock token's temp key. If encryption gives
     * null, the connection is torn down and nothing is sent.
     */
    private fun sendServerCommand(command: UnlockCommand) {
        val serverCommandSendData = ServiceProvider.engageAuthTokenService.encryptDataWithTempKey(command.serverCommand(), lock.authToken?.tempKey)
                ?: return this.handleUnexpectedDisconnect()
        Logger.info(EngageConnectionEvent.ServerCommandSent.value, this)
        this.sendTransfer(serverCommandSendData, PayloadType.AuthenticatedTempkJSON)
    }

    /**
     * The fetch runs in a coroutine, so the caller returns at once, and a null command
     * disconnects. The fetched command is cached in the lock metadata. The unlock-ack handler
     * reads it from there to report it, and the authentication path reuses it instead of fetching
     * again.
     */
    private fun fetchUnlockCommandAndSend() {
        GlobalScope.launch {
            val command = ServiceProvider.engageUnlockCommandService
                    .getUnlockCommandForLockID(lock.identifier)
                    ?: return@launch this@EngageConnection.handleUnexpectedDisconnect()

            lock.metaData.unlockCommand = command
            this@EngageConnection.sendServerCommand(command)
        }
    }

    /**
     * Disconnects first, then tells the listener that the session has ended.
     */
    private fun handleUnexpectedDisconnect() {
        this.blePeripheralManager.disconnect()
        this.listener.engageConnectionDisconnectedFromLock(this, this.lock)
    }

    /**
     * Only NoOperation is changed to DataTransfer and back, so higher states survive a send. For
     * example, the challenge response goes NoOperation → DataTransfer → NoOperation, while an
     * unlock send leaves UnlockCommandSent in place for the ack handler.
     */
    private fun sendTransfer(data: ByteArray, payloadType: PayloadType) {
        if (operationState == OperationState.NoOperation) {
            operationState = OperationState.DataTransfer
        }

        val transfer = OutgoingEngageTransfer(this, blePeripheralManager,
                lock.usesSequenceNum(), data,
                payloadType)

        // A successfully started transfer replaces any previous outgoing transfer
        try {
            // If run throws, currentOutgoingTransfer keeps its previous value and the session is
            // disconnected.
            transfer.run()
            this.currentOutgoingTransfer = transfer
        } catch (ex: Exception) {
            Logger.error(EngageConnectionEvent.SendTransferFailure.value, this, ex)
            this.handleUnexpectedDisconnect()
        }

        if (operationState == OperationState.DataTransfer) {
            operationState = OperationState.NoOperation
        }
    }

    /**
     * The data is hex-encoded so it can be compared with the known control strings. During a
     * reset, a reset ack or BadFirmware switches to UnlockCommandSent and fetches a fresh unlock
     * command instead of reusing the cached one.
     */
    internal fun handleReceiveTxDataSuccess(data: ByteArray) {
        val controlValue = data.hexEncodedString()
        if (operationState == OperationState.ResetCommandSent &&
                (controlValue.contentEquals(EngageACKValue.ResetSequenceAck.value) || controlValue.contentEquals(EngageACKValue.BadFirmware.value))) {
            Logger.info(EngageConnectionEvent.ResetAcknowledgementReceived.value, this, controlValue)
            operationState = OperationState.UnlockCommandSent
            this.fetchUnlockCommandAndSend()
            return
        }
        if (operationState == OperationState.UnlockCommandSent &&
                (controlValue.contentEquals(EngageACKValue.UnlockSuccessAck.value) || controlValue.contentEquals(EngageACKValue.BadFirmware.value))) {
            Logger.info(EngageConnectionEvent.UnlockAcknowledgementReceived.value, this, controlValue)
            // The command is captured before the metadata is cleared below. The coroutine may run
            // after that clearing and would then read null.
            val unlockCommand = lock.metaData.unlockCommand
            GlobalScope.launch {
                ServiceProvider.engageUnlockCommandService
                        .reportSuccessfulUnlock(lock.identifier, unlockCommand)
            }
            lock.metaData.unlockCommand = null
            listener.engageConnectionActivatedLock(this, lock)
            operationState = OperationState.NoOperation
            blePeripheralManager.disconnect()
            return
        }
        // Anything that is not an expected control value is treated as transfer data. Data with no
        // transfer opened by a length packet ends the session.
        if (currentIncomingTransfer != null) {
            currentIncomingTransfer?.processTxData(data)
        } else {
            Logger.error(EngageConnectionEvent.ReceiveTxDataInvalidState.value, this, java.lang.Exception("no current incoming transfer for data: ${data.hexEncodedString()}"))
            operationState = OperationState.NoOperation
            blePeripheralManager.disconnect()
        }
    }

    /**
     * While an unlock or reset command is waiting for its acknowledgement, length packets are
     * ignored, so no new incoming transfer starts.
     */
    internal fun handleReceiveTxLengthSuccess(data: ByteArray) {
        if (operationState == OperationState.UnlockCommandSent ||
                operationState == OperationState.ResetCommandSent) {
            return
        }

        // Create transfer if transfer is nil
        if (currentIncomingTransfer == null) {
            // The transfer receives the authState that holds at the moment it is created.
            currentIncomingTransfer = IncomingEngageTransfer(blePeripheralManager,
                    incomingTransferFinished,
                    authState)
        }

        // Process length packet
        currentIncomingTransfer?.processLengthPacket(data)
    }

    /**
     * Every response other than AckOk disconnects, telling the listener before dropping the link.
     * In every branch the outgoing transfer is then cleared, AckOk included.
     */
    internal fun handleReceiveRxAckNakSuccess(data: ByteArray) {
        // Verify there is an outgoing transfer
        if (currentOutgoingTransfer == null) {
            print("received ack with no current transfer")
            return
        }

        when {
            Arrays.equals(data, AckNakValue.AckOk.value) -> {
            }
            Arrays.equals(data, AckNakValue.NakUnauthorized.value) -> {
                // Unauthorized - disconnect
                this.listener.engageConnectionDisconnectedFromLock(this, this.lock)
                this.blePeripheralManager.disconnect()
            }
            Arrays.equals(data, AckNakValue.NakWrongCrc.value) -> {
                // Bad CRC - disconnect
                this.listener.engageConnectionDisconnectedFromLock(this, this.lock)
                this.blePeripheralManager.disconnect()
            }
            else -> {
                // Unknown - disconnect
                this.listener.engageConnectionDisconnectedFromLock(this, this.lock)
                this.blePeripheralManager.disconnect()
            }
        }

        // Mark outgoing transfer as complete
        currentOutgoingTransfer = null
    }

    /**
     * Completion callback for incoming transfers. An error counts only if its enum ordinal is
     * above NoError, and it resets the transfer, authentication and operation state before
     * notifying the listener.
     */
    private val incomingTransferFinished: (ByteArray?, EngageErrorState) -> Unit = { data: ByteArray?, error: EngageErrorState ->
        if (error > EngageErrorState.NoError) {
            currentIncomingTransfer = null
            errorState = error
            authState = AuthenticationState.Unauthenticated
            operationState = OperationState.NoOperation
            this.listener.engageConnectionDisconnectedFromLock(this, this.lock)
        } else {
            // The transfer's payloadType is compared with the raw value of the PayloadType
            // entries.
            val payloadType = currentIncomingTransfer?.payloadType
            if (payloadType != null) {
                when {
                    // First step: a challenge from an unauthenticated session. The response from
                    // the auth token service is sent back as AuthenticateEstConnection, and a null
                    // response fails authentication.
                    authState == AuthenticationState.Unauthenticated && payloadType == PayloadType.AuthenticationChallenge.value -> {
                        authState = AuthenticationState.ChallengeReceived
                        authChallenge = data ?: byteArrayOf()
                        val challengeResponse = ServiceProvider.engageAuthTokenService.getChallengeResponse(authChallenge, lock.authToken)
                        if (challengeResponse == null) {
                            errorState = EngageErrorState.AuthenticationFailed
                            this.handleUnexpectedDisconnect()
                        } else {
                            this.sendTransfer(challengeResponse, PayloadType.AuthenticateEstConnection)
                        }
                    }
                    // Second step: the lock confirms the connection. The state moves to
                    // UnlockCommandSent before sending, and the cached unlock command is used if
                    // there is one; otherwise a new one is fetched.
                    authState === AuthenticationState.ChallengeReceived && payloadType == PayloadType.AuthenticateEstConnection.value -> {
                        authState = AuthenticationState.Authenticated
                        operationState = OperationState.UnlockCommandSent
                        lock.metaData.unlockCommand?.let { sendServerCommand(it) } ?: this.fetchUnlockCommandAndSend()
                    }
                }
            }
        }

        currentIncomingTransfer = null
    }

    /**
     * While an authenticated unlock is waiting, a check runs 3000 ms later. If the state is still
     * not NoOperation by then, a reset command is fetched, encrypted and sent. Its ack then leads
     * handleReceiveTxDataSuccess to fetch a new unlock command.
     */
    internal fun handleCrcCallback() {
        // While an authenticated unlock is pending, send a reset command after a delay
        if (authState == AuthenticationState.Authenticated && operationState == OperationState.UnlockCommandSent) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                if (operationState == OperationState.NoOperation) {
                    // The handler is created on each call, so this removes only its own queued
                    // work.
                    handler.removeCallbacksAndMessages(null)
                    return@postDelayed
                }

                // The state is set before the coroutine starts, so the next control value is
                // checked as a reset acknowledgement.
                operationState = OperationState.ResetCommandSent
                GlobalScope.launch {
                    val command = ServiceProvider.engageUnlockCommandService
                            .getResetCommandForLockID(lock.identifier)
                            ?: return@launch this@EngageConnection.handleUnexpectedDisconnect()

                    val resetCommand = ServiceProvider.engageAuthTokenService
                            .encryptDataWithTempKey(command.serverCommand(),
                                    lock.authToken?.tempKey)
                            ?: return@launch this@EngageConnection.handleUnexpectedDisconnect()
                    this@EngageConnection.sendTransfer(resetCommand,
                            PayloadType.AuthenticatedTempkJSON)
                }
                handler.removeCallbacksAndMessages(null)
            }, 3000)
        }
    }
}
