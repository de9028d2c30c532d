/*
 * Runs a BLE key exchange with a lock as a chain of state-machine steps driven by GATT broadcasts.
 * handleMobileKey stores the key, registers the broadcast receiver, resets the shared FlowContext
 * and fires enableIndication. ENABLE_INDICATION turns on indications, and the descriptor-written
 * broadcast moves the flow to WRITE_IDD_AND_AT, which writes tag one's data. The lock's 0x03 reply
 * carries a nonce kept in the FlowContext, which WRITE_SIGNED_RANDOM encrypts with tag two's data
 * and writes back. The 0x05 reply becomes a ResponseApdu that PROCESS_OK reports to the callback;
 * disconnects and bad replies return the flow to IDLE with an error.
 */
package com.oblevex.justinmobile.obscured;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.google.common.base.Optional;
import com.oblevex.justinmobile.sdk.ble.JustinBleService;
import com.oblevex.justinmobile.sdk.common.OpResult;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.MobileKey;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static com.oblevex.justinmobile.obscured.StateMachineBuilder.forEvent;

/**
 * BLE operation that enables indications, writes the key's IDD and AT, answers the
 * received nonce encrypted and reports the result as an audit trail.
 */
public class BleKeyExchangeSession extends BleOperation {

    /**
     * Each instance builds its own state machine and flow context, so sessions do not share
     * actions or flow state.
     */
    private FlowContext flowContext;
    /**
     * Built once in the constructor; the state actions registered afterwards run against the
     * shared flowContext.
     */
    private StateMachine<FlowContext> stateMachine;
    private Logger logger = LoggerFactory.getLogger(BleKeyExchangeSession.class);
    /**
     * Receives each success and error of the flow, including errors raised by the receiver,
     * failIfBusy and the state actions.
     */
    private ResultCallback callback;


    /**
     * buildStateMachine must run before registerStateActions, because the actions are attached to
     * the built machine; flowContext is first used in handleMobileKey.
     */
    public BleKeyExchangeSession(Context context, JustinBleService bleService, ResultCallback callback,
                                 ConnectionStatus processStatus) {
        super(context, bleService, processStatus);
        this.callback = callback;
        buildStateMachine();
        registerStateActions();
        flowContext = new FlowContext();
    }

    /**
     * The receiver is created only once and reused, but it is registered again on each call;
     * handleMobileKey calls unregisterReceiver just before this.
     */
    private void registerGattReceiver() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Once the process is no longer running, any broadcast reaching this receiver
                    // is answered with error 407 instead of being handled.
                    if (processStatus.isRunning()) {
                        final String action = intent.getAction();

                        if ("com.oblevex.bluetooth.ACTION_GATT_CONNECTED".equals(action)) {
                            processStatus.setConnected(true);
                        } else if ("com.oblevex.bluetooth.ACTION_GATT_DISCONNECTED".equals(action)) {
                            logger.debug("ACTION_GATT_DISCONNECTED received");
                            processStatus.setConnected(false);
                            active = false;

                            // Reports error 406 only if the flow had left IDLE, so a disconnect
                            // after the flow has finished stays silent.
                            failIfBusy();

                        } else if ("com.oblevex.bluetooth.ACTION_GATT_WROTE_DESCRIPTOR".equals(action)) {
                            logger.debug("ACTION_GATT_WROTE_DESCRIPTOR received");
                            // The descriptor write confirms that indications are on; this moves
                            // ENABLE_INDICATION to WRITE_IDD_AND_AT, whose action performs the
                            // write.
                            flowContext.fire(FlowEvents.FlowEvent.writeIddAndAt);
                        } else if ("com.oblevex.bluetooth.ACTION_DATA_AVAILABLE".equals(action)) {
                            String data = intent.getStringExtra("com.oblevex.bluetooth.EXTRA_DATA");
                            logger.debug("ACTION_DATA_AVAILABLE: " + data);

                            if (flowContext.getState() == FlowEvents.FlowState.WRITE_IDD_AND_AT) {
                                // The reply must be exactly 34 hex characters starting with "03";
                                // the remaining 32 characters (16 bytes) are kept as the nonce.
                                // Any other reply fires unexpectedResponse, which ends the flow
                                // with error 413.
                                if (data.length() == 34 && data.substring(0, 2).compareTo("03") == 0) {
                                    /* we save the nonce for future sign random signed nonce operation */
                                    flowContext.nonce = data.substring(2);
                                    flowContext.fire(FlowEvents.FlowEvent.writeIddAndAtAck);
                                } else {
                                    flowContext.fire(FlowEvents.FlowEvent.unexpectedResponse);
                                }
                            } else if (flowContext.getState() == FlowEvents.FlowState.WRITE_SIGNED_RANDOM) {
                                // The nonce is copied and then cleared, so it can serve only one
                                // reply; the copy is used below to build the audit.
                                String originalNonce = flowContext.nonce;

                                flowContext.nonce = null;

                                // A reply must start with "05" followed by a two-character hex op
                                // result; shorter or non-hex replies fire no event, so the flow
                                // stays in WRITE_SIGNED_RANDOM.
                                if (data.length() >= 4 && data.substring(0, 2).compareTo("05") == 0) {
                                    Byte opResult = null;
                                    String opResultString = data.substring(2, 4);
                                    if (HexUtils.isHex(opResultString)) {
                                        opResult = HexUtils.hexToByte(opResultString);
                                    }

                                    if (opResult != null) {
                                        byte[] audits = null;
                                        List<Tlv> foundAudits = new ArrayList<>();

                                        try {
                                            // TLV data is parsed only when at least one byte
                                            // follows the op result, which takes at least 6 hex
                                            // characters.
                                            if (data.length() >= 6) {
                                                String tlvString = data.substring(4);
                                                for (Tlv tlv : new BerTlvCodec().decodeAll(HexUtils.hexToBytes(tlvString))) {

                                                    // Each 16-byte tag 1 TLV is paired with a tag 2 TLV
                                                    // built from the first 26 hex characters (13 bytes)
                                                    // of the nonce. Because audits is re-encoded from
                                                    // the growing list, several matches leave every pair
                                                    // in the last encoding.
                                                    if (tlv.getTagNumber() == 1L && originalNonce.length() >= 26 && tlv.getLength() == 16) {
                                                        Tlv testTlv = new Tlv(2L, HexUtils.hexToBytes(originalNonce.substring(0, 26)));
                                                        foundAudits.add(tlv);
                                                        foundAudits.add(testTlv);
                                                        audits = new BerTlvCodec().encodeAll(foundAudits);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            // A parse failure is only logged; the result is still
                                            // sent, with whatever audits were encoded before the
                                            // error.
                                            logger.verbose("Error parsing audits: " + e.getLocalizedMessage());
                                        }

                                        // For example, the reply "0500" with no TLVs gives the
                                        // result bytes {0x00}; with one matching audit, 0x00 is
                                        // followed by the encoded tag 1 and tag 2 TLVs.
                                        flowContext.result = new ResponseApdu(audits == null ? new byte[]{opResult} : ByteUtils.prepend(opResult, audits));
                                        flowContext.fire(FlowEvents.FlowEvent.writeRandomSignedAck);
                                    }
                                }
                            }
                        } else if ("com.oblevex.bluetooth.ACTION_DATA_WRITE_FINISHED".equals(action)) {
                            // Only clears the busy flag; the flow advances on later indications,
                            // not on write completion.
                            active = false;
                            logger.debug("ACTION_DATA_WRITE_FINISHED");
                        }
                    } else {
                        callback.onError(new JustinException(407), false);
                    }
                }
            };
        }

        IntentFilter intentFilter = BluetoothProtocol.buildIntentFilter();
        // From Android 13 the export flag must be given; RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    private void buildStateMachine() {
        if (stateMachine == null) {
            // The nesting follows the receiver's flow: IDLE takes only enableIndication;
            // ENABLE_INDICATION takes writeIddAndAt; WRITE_IDD_AND_AT takes writeIddAndAtAck or
            // unexpectedResponse; WRITE_SIGNED_RANDOM takes writeRandomSignedAck; and from each of
            // these, and from PROCESS_OK, disconnect returns to IDLE.
            stateMachine = StateMachineBuilder.start(FlowEvents.FlowState.IDLE)
                    .withTransitions(
                            forEvent(FlowEvents.FlowEvent.enableIndication).to(FlowEvents.FlowState.ENABLE_INDICATION)
                                    .then(
                                            forEvent(FlowEvents.FlowEvent.writeIddAndAt).to(FlowEvents.FlowState.WRITE_IDD_AND_AT)
                                                    .then(
                                                            forEvent(FlowEvents.FlowEvent.writeIddAndAtAck).to(FlowEvents.FlowState.WRITE_SIGNED_RANDOM)
                                                                    .then(
                                                                            forEvent(FlowEvents.FlowEvent.writeRandomSignedAck).to(FlowEvents.FlowState.PROCESS_OK)
                                                                                    .then(
                                                                                            forEvent(FlowEvents.FlowEvent.disconnect).to(FlowEvents.FlowState.IDLE)
                                                                                    ),
                                                                    forEvent(FlowEvents.FlowEvent.disconnect).to(FlowEvents.FlowState.IDLE)
                                                    ),
                                            forEvent(FlowEvents.FlowEvent.unexpectedResponse).to(FlowEvents.FlowState.IDLE),
                                            forEvent(FlowEvents.FlowEvent.disconnect).to(FlowEvents.FlowState.IDLE)
                                    ),
                            forEvent(FlowEvents.FlowEvent.disconnect).to(FlowEvents.FlowState.IDLE)
                    )
                    ).build(new StateMachineConfig());
        }
    }

    /**
     * onState actions run when the machine enters that state, and onEvent actions run when that
     * event fires; an action may fire further events on the context it receives.
     */
    private void registerStateActions() {
        stateMachine.onState(FlowEvents.FlowState.ENABLE_INDICATION, new StateAction<FlowContext>() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
            public void execute(FlowContext context) throws Exception {
                logger.debug(String.format("CALLBACK RANDOM NONCE READ: %s", context.nonce));

                // Exactly one supported GATT service is required; otherwise the flow disconnects.
                Optional<List<BluetoothGattService>> optSupportedServices = Optional.fromNullable(bleService.getSupportedGattServices());
                if (optSupportedServices.isPresent() && optSupportedServices.get().size() == 1) {
                    // Indications come from the characteristic ending in 0002, and the lock's
                    // replies arrive as ACTION_DATA_AVAILABLE broadcasts; writes go to the one
                    // ending in 0003.
                    BluetoothGattCharacteristic c = optSupportedServices.get().get(0).getCharacteristic(UUID.fromString("B6E60002-E2E3-BC82-4C72-929D0D29CA17"));

                    // Success only means the request was made; the flow waits for the
                    // descriptor-written broadcast before moving on.
                    if (!bleService.enableCharacteristicIndication(c, true)) {
                        logger.debug("Impossible to enable indications, disconnecting...");
                        context.fire(FlowEvents.FlowEvent.disconnect);
                    } else {
                        logger.debug("NOTIFICATION SUCCESSFULLY ENABLED");
                    }
                } else {
                    logger.debug("GATT services not found, disconnecting...");
                    context.fire(FlowEvents.FlowEvent.disconnect);
                }
            }
        }).onState(FlowEvents.FlowState.WRITE_IDD_AND_AT, new StateAction<FlowContext>() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
            public void execute(FlowContext context) throws Exception {
                Optional<List<BluetoothGattService>> optSupportedServices = Optional.fromNullable(bleService.getSupportedGattServices());
                BerTag tagOne = new BerTag(BerTag.TAG_ONE);
                // Tag one of the mobile key supplies the payload; if it is missing, the flow
                // disconnects.
                KeyTag iddAndAtWrittenResult = mobileKey.getKeyTag(tagOne);

                if (optSupportedServices.isPresent() && optSupportedServices.get().size() == 1 && iddAndAtWrittenResult != null) {
                    BluetoothGattCharacteristic c = optSupportedServices.get().get(0).getCharacteristic(UUID.fromString("B6E60003-E2E3-BC82-4C72-929D0D29CA17"));
                    // The payload is the command byte 0x02 followed by tag one's data.
                    c.setValue(ByteUtils.prepend(HexUtils.hexToByte("02"), iddAndAtWrittenResult.getData()));

                    // A failed write fires disconnect, but the log line below still runs.
                    if (!bleService.writeCharacteristic(c)) {
                        context.fire(FlowEvents.FlowEvent.disconnect);
                    }

                    logger.debug("WROTE IDD AND AT: " + context.getState().name());
                } else {
                    context.fire(FlowEvents.FlowEvent.disconnect);
                }
            }
        }).onState(FlowEvents.FlowState.READ_RANDOM_NONCE, new StateAction<FlowContext>() {
            @Override
            public void execute(FlowContext context) throws Exception {
                context.fire(FlowEvents.FlowEvent.writeRandomSigned);
            }
        }).onState(FlowEvents.FlowState.WRITE_SIGNED_RANDOM, new StateAction<FlowContext>() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
            public void execute(FlowContext context) throws Exception {
                logger.debug("NOTIFICATION WROTE CALLBACK RECEIVED");

                Optional<List<BluetoothGattService>> optSupportedServices = Optional.fromNullable(bleService.getSupportedGattServices());
                if (optSupportedServices.isPresent() && optSupportedServices.get().size() == 1) {
                    BluetoothGattCharacteristic c = optSupportedServices.get().get(0).getCharacteristic(UUID.fromString("B6E60003-E2E3-BC82-4C72-929D0D29CA17"));

                    BerTag tagTwo = new BerTag(BerTag.TAG_TWO);
                    KeyTag randomSignedNonceKey = mobileKey.getKeyTag(tagTwo);
                    // Without tag two, nothing is written and no event fires, so the flow waits in
                    // WRITE_SIGNED_RANDOM until a disconnect.
                    if (randomSignedNonceKey == null)
                        return;

                    byte[] encryptionKey = randomSignedNonceKey.getData();
                    // The stored nonce is 32 hex characters, which gives 16 bytes, exactly one AES
                    // block.
                    byte[] nonce = HexUtils.hexToBytes(context.nonce);

                    // The lock decrypts with the zero IV; no IV is sent with the answer.
                    byte[] initializationVector = AesCrypto.getZeroIv();
                    byte[] encData = AesCrypto.encryptAes(nonce, encryptionKey, initializationVector, AesCrypto.CipherMode.CBC);
                    // The answer is the command byte 0x04 followed by the ciphertext.
                    c.setValue(ByteUtils.prepend(HexUtils.hexToByte("04"), encData));

                    if (!bleService.writeCharacteristic(c)) {
                        context.fire(FlowEvents.FlowEvent.disconnect);
                    }

                    logger.debug("ENCRYPTED RANDOM WROTE");
                } else {
                    context.fire(FlowEvents.FlowEvent.disconnect);
                }
            }
        }).onState(FlowEvents.FlowState.PROCESS_OK, new StateAction<FlowContext>() {
            @Override
            public void execute(FlowContext context) throws Exception {
                logger.debug("ENTER PROCESS_OK");

                // Both ACCEPTED and REJECTED count as success, and the caller reads the op result
                // from the ResponseApdu. Other codes map to errors: 1 gives 414, 5 gives 402, and
                // any other gives 400.
                OpResult.Group opResultGroup = OpResult.getGroup(context.result.getOpResult());
                if (opResultGroup == OpResult.Group.ACCEPTED || opResultGroup == OpResult.Group.REJECTED) {
                    callback.onSuccess(context.result);
                } else {
                    switch (context.result.getOpResult()) {
                        case 1:
                            callback.onError(new JustinException(414), false);
                            break;
                        case 5:
                            callback.onError(new JustinException(402), false);
                            break;
                        default:
                            callback.onError(new JustinException(400), false);
                            break;
                    }
                }

                // The state is set to IDLE directly rather than by an event, so a later disconnect
                // finds the flow idle and reports no error.
                unregisterReceiver();
                processStatus.setRunning(false);
                flowContext.setState(FlowEvents.FlowState.IDLE);
                mobileKey = null;
            }
        }).onEvent(FlowEvents.FlowEvent.disconnect, new StateAction<FlowContext>() {
            @Override
            public void execute(FlowContext context) throws Exception {
                // Reports error 406 only when the flow state is not IDLE at the time this runs.
                failIfBusy();
                mobileKey = null;
            }
        }).onEvent(FlowEvents.FlowEvent.unexpectedResponse, new StateAction<FlowContext>() {
            @Override
            public void execute(FlowContext context) throws Exception {
                // A wrong reply to the IDD and AT write ends the flow with an error.
                unregisterReceiver();
                mobileKey = null;
                callback.onError(new JustinException(413), false);
            }
        });
    }

    /**
     * IDLE is set before the callback, so a second call, from the disconnect event and then the
     * disconnect broadcast, reports the error only once.
     */
    private void failIfBusy() {
        if (flowContext.getState() != FlowEvents.FlowState.IDLE) {
            flowContext.setState(FlowEvents.FlowState.IDLE);
            unregisterReceiver();
            callback.onError(new JustinException(406), isActive());
        }
    }

    @Override
    public void stop() {
        super.stop();
        // Resetting to IDLE after the base stop keeps a later disconnect broadcast from reporting
        // an error through failIfBusy.
        flowContext.setState(FlowEvents.FlowState.IDLE);
    }

    @Override
    public String[] getKeyIds() {
        // This operation asks for a single key id.
        return new String[]{"0100"};
    }

    @Override
    public void handleMobileKey(MobileKey key) {
        /* keep a reference to the mobile key, used by the
         * operation (IDD and AT, Random signed nonce) */
        mobileKey = key;

        // The receiver is registered before enableIndication fires, so broadcasts caused by the
        // flow's first write are received.
        active = true;
        unregisterReceiver();
        registerGattReceiver();

        // The context is reset and forced to IDLE, because enableIndication is accepted only from
        // IDLE.
        flowContext.reset();
        flowContext.setState(FlowEvents.FlowState.IDLE);

        stateMachine.start(true, flowContext);
        flowContext.fire(FlowEvents.FlowEvent.enableIndication);
    }

}
