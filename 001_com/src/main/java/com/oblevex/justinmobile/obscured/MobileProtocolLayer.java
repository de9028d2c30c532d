package com.oblevex.justinmobile.obscured;

import android.util.Pair;

import com.oblevex.justinmobile.sdk.model.MobileKey;

import java.util.ArrayList;

/**
 * JustIN Mobile Protocol layer to handle data transfers within a session transport
 * <p>
 * When a connection is established, the first step is to open the protocol layer
 */
public class MobileProtocolLayer {

    private Logger logger = LoggerFactory.getLogger(MobileProtocolLayer.class);
    /**
     * Handler for input data, provides data necessary to construct responses
     */
    private KeyProcessListener output;
    /**
     * Currently selected key
     */
    private MobileKey key;
    /**
     * Reference to parent coordinator
     */
    private MobileKeyTagger coordinator;
    /**
     * Internal state machine
     */
    private StateMachine<ProtocolListener> stateMachine;
    /**
     * State machine listener
     */
    private ProtocolListener listener;
    /**
     * true if a valid R/W Operation is currently selected
     */
    private boolean rwEnabled;
    /**
     * Protocol length value for Tag IDs
     */
    private static final int TAG_ID_LENGTH = 8;

    /************************************************************************************************************/
    /**
     * Command tag for OPEN command
     */
    private static final byte TAG_OPEN = 0x00;
    /**
     * Command tag for CLOSE command
     */
    @Deprecated
    private static final byte TAG_CLOSE = 0x01;
    /**
     * Command tag for READ TAG command
     */
    private static final byte TAG_READ = 0x02;
    /**
     * Command tag for WRITE TAG command
     */
    private static final byte TAG_WRITE = 0x03;

    /**
     * Response status value for SUCCESS responses
     */
    private static final byte RESULT_SUCCESS = 0x00;
    /**
     * Response status value for GENERIC ERROR responses
     */
    private static final byte RESULT_GENERIC_ERROR = 0x01;
    /**
     * Response status value for TAG NOT FOUND response
     */
    private static final byte RESULT_NOT_FOUND = 0x02;

    /**
     * Possible protocol command types
     */
    enum CommandType {
        Open,
        Close,
        ReadTag,
        WriteTag;
    }

    /**
     * Create a new instance of the JustIN Mobile Protocol layer
     *
     * @param coordinator stack high level handler
     * @param output      data output destination
     */
    public MobileProtocolLayer(MobileKeyTagger coordinator, KeyProcessListener output) {
        logger.debug("Initializing JustIN Mobile Protocol layer");
        this.coordinator = coordinator;
        this.output = output;

        initStateMachine();

        logger.debug("JustIN Mobile Protocol layer initialized");
    }

    /**
     * Initialize state machine parameters
     */
    private void initStateMachine() {
        // READY goes to CONNECTED on onOpen and back to READY on onClose. The empty then() ends
        // the chain.
        stateMachine = StateMachineBuilder.start(ProtocolState.READY)
                .withTransitions(
                        StateMachineBuilder.forEvent(ProtocolEvent.onOpen).to(ProtocolState.CONNECTED)
                                .then(
                                        StateMachineBuilder.forEvent(ProtocolEvent.onClose).to(ProtocolState.READY)
                                                .then()
                                )
                )
                .build(new StateMachineConfig());
        // The listener holds the current state that handlePacket reads to pick a branch.
        listener = new ProtocolListener();
        stateMachine.start(false, listener);

        // For any coordinator other than CardStack, the key is loaded up front. A CardStack starts
        // with no key until an OPEN selects one. If getKey throws, key stays null and rwEnabled
        // keeps its prior value, false on a new instance.
        if (!(coordinator instanceof CardStack)) {
            stateMachine.fire(ProtocolEvent.onOpen, listener);

            try {
                key = output.getMobileKey();
                rwEnabled = true;
            } catch (Exception e) {
                logger.debug("Failed retrieving Key: " + e.getLocalizedMessage());
                key = null;
            }
        }
    }

    /**
     * Identify the stack operation command based on the protocol tag
     *
     * @param input packet to identify
     * @return parsed command type if identified
     * @throws Iso7816Exception available command not recognized
     */
    private CommandType parseCommand(byte[] input) {
        // Only the first byte picks the command. Per-command length checks happen later in the
        // validate methods.
        if (input == null || input.length < 1) {
            throw new Iso7816Exception("Invalid JustIN Mobile Protocol Command size");
        }

        CommandType command;
        switch (input[0]) {
            case TAG_OPEN:
                command = CommandType.Open;
                logger.debug("JustIN Mobile Protocol layer, identified command OPEN for packet: " + ByteUtils.bytesToHex(input));
                break;
            case TAG_CLOSE:
                command = CommandType.Close;
                logger.debug("JustIN Mobile Protocol layer, identified command CLOSE for packet: " + ByteUtils.bytesToHex(input));
                break;
            case TAG_READ:
                command = CommandType.ReadTag;
                logger.debug("JustIN Mobile Protocol layer, identified command READ TAG for packet: " + ByteUtils.bytesToHex(input));
                break;
            case TAG_WRITE:
                command = CommandType.WriteTag;
                logger.debug("JustIN Mobile Protocol layer, identified command WRITE TAG for packet: " + ByteUtils.bytesToHex(input));
                break;
            default:
                throw new Iso7816Exception("Invalid JustIN Mobile Protocol Command Tag");
        }
        return command;
    }

    /************************************************************************************************************/
    /**
     * READ TAG Command logic
     */
    /**
     * Verify READ TAG command
     *
     * @param input Specific command bytes
     * @return stack's initial Status code (SUCCESS, GENERIC ERROR)
     */
    private StatusCode validateReadTag(byte[] input) {
        if (input == null) {
            logger.debug("Invalid READ TAG is null");
            return StatusCode.GENERIC_ERROR;
        }

        // READ TAG is exactly 2 bytes: the command byte and a one-byte tag id.
        if (input.length != 2) {
            logger.debug("Invalid READ TAG size");
            return StatusCode.GENERIC_ERROR;
        }

        if (input[0] != TAG_READ) {
            logger.debug("Invalid READ TAG Command value");
            return StatusCode.GENERIC_ERROR;
        }

        return StatusCode.SUCCESS;
    }

    /**
     * Read a specific tag from the currently selected key
     *
     * @param input specific command bytes, with the tag to be read after the command value
     * @return result of tag read operation along with read bytes if SUCCESS
     * @throws Iso7816Exception if no key is present
     */
    private Pair<StatusCode, byte[]> readTag(byte[] input, boolean secureSession) {
        BerTag tagNum;

        if (key != null) {
            // validateReadTag guarantees input[1] exists.
            tagNum = new BerTag(new byte[]{input[1]});
            return getTagData(tagNum, secureSession);
        } else {
            throw new Iso7816Exception("No key is present or requested tag is not valid");
        }
    }

    /**
     * Prepare a general READ result response
     *
     * @param readResult read result to process
     * @return complete data response
     */
    private byte[] encodeReadResult(Pair<StatusCode, byte[]> readResult) {
        // The response is the status byte, followed by the tag data only on SUCCESS. Example:
        // SUCCESS with data {0xAA, 0xBB} gives {0x00, 0xAA, 0xBB}, and NOT_FOUND gives {0x02}.
        byte[] statusValue = new byte[1];

        statusValue[0] = readResult.first.getCode();

        if (readResult.first != StatusCode.SUCCESS) {
            return statusValue;
        }

        byte[] result = new byte[readResult.second.length + 1];

        System.arraycopy(statusValue, 0, result, 0, statusValue.length);
        System.arraycopy(readResult.second, 0, result, statusValue.length, readResult.second.length);

        return result;
    }

    /************************************************************************************************************/
    /**
     * WRITE TAG Command logic
     */
    /**
     * Validate WRITE TAG Command
     *
     * @param input Command tag bytes
     * @return initial protocol layer Status (initially either SUCCESS of GENERIC ERROR)
     */
    private StatusCode validateWriteTag(byte[] input) {
        if (input == null) {
            logger.debug("Invalid WRITE TAG is null");
            return StatusCode.GENERIC_ERROR;
        }

        // WRITE TAG needs the command byte and the tag id. The data may be empty, so a 2-byte
        // command writes zero bytes.
        if (input.length < 2) {
            logger.debug("Invalid WRITE TAG size");
            return StatusCode.GENERIC_ERROR;
        }

        if (input[0] != TAG_WRITE) {
            logger.debug("Invalid WRITE TAG Command value");
            return StatusCode.GENERIC_ERROR;
        }

        return StatusCode.SUCCESS;
    }

    /**
     * Write a value into the specified tagId
     *
     * @param input complete WRITE command bytes
     * @return result of the operation
     * @throws Iso7816Exception if no key is present
     */
    private StatusCode writeTag(byte[] input, boolean secureSession) {
        BerTag tagNum;
        byte[] data;

        if (key != null) {
            tagNum = new BerTag(new byte[]{input[1]});
            // Data is everything after the tag id. Example: a 5-byte command carries 3 data bytes.
            data = new byte[input.length - 2];
            System.arraycopy(input, 2, data, 0, input.length - 2);

            return writeTagData(tagNum, data, secureSession);
        } else {
            throw new Iso7816Exception("No key is present or requested tag is not valid");
        }
    }

    /**
     * Send a response with an specified result status
     *
     * @param status status to be sent as the response
     * @return single byte response data with the provided status
     */
    private byte[] resultResponse(StatusCode status) {
        return new byte[]{status.getCode()};
    }

    /************************************************************************************************************/
    /**
     * CLOSE Command logic
     */
    /**
     * Verify CLOSE packet integrity
     *
     * @param input complete command packet
     * @return stack's initial status (initially either SUCCESS or GENERIC ERROR)
     */
    private StatusCode validateClose(byte[] input) {
        if (input == null) {
            logger.debug("Invalid CLOSE is null");
            return StatusCode.GENERIC_ERROR;
        }

        // CLOSE is exactly 2 bytes. The second byte is the operation result written into tag 11.
        if (input.length != 2) {
            logger.debug("Invalid CLOSE size");
            return StatusCode.GENERIC_ERROR;
        }

        if (input[0] != TAG_CLOSE) {
            logger.debug("Invalid CLOSE Command value");
            return StatusCode.GENERIC_ERROR;
        }

        return StatusCode.SUCCESS;
    }

    /**
     * Close the currently opened session
     *
     * @param input command bytes
     * @return result of the operation
     */
    private StatusCode closeSession(byte[] input) {
        if (key != null) {
            // After validateClose this always holds, so the result byte is always written.
            if (input.length > 1) {
                updateOpResult(input[1]);
            }

            return StatusCode.SUCCESS;
        } else {
            throw new Iso7816Exception("No key is present");
        }
    }

    /**
     * Create a generic status byte to be responded to an input status
     *
     * @param status Status to include in the response
     * @return single byte response with specified status
     */
    private byte[] statusResponse(StatusCode status) {
        return new byte[]{status.getCode()};
    }

    /************************************************************************************************************/
    /**
     * OPEN Command logic
     */
    /**
     * Validate the packet integrity of an OPEN Command
     *
     * @param input command bytes
     * @return stack initial status (initially either SUCCESS of GENERIC ERROR)
     */
    private StatusCode validateOpen(byte[] input) {
        if (input == null) {
            logger.debug("Invalid OPEN is null");
            return StatusCode.GENERIC_ERROR;
        }

        // OPEN is 9 bytes: the command byte and an 8-byte tag id.
        if (input.length != TAG_ID_LENGTH + 1) {
            logger.debug("Invalid OPEN size");
            return StatusCode.GENERIC_ERROR;
        }

        if (input[0] != TAG_OPEN) {
            logger.debug("Invalid OPEN Command value");
            return StatusCode.GENERIC_ERROR;
        }

        return StatusCode.SUCCESS;
    }

    /**
     * Process an OPEN packet, reconstructing the KeyId and resetting the previously selected key
     *
     * @param input complete command bytes
     * @return result of the operation
     */
    private StatusCode processOpen(byte[] input) {
        // The key name is 10 bytes, Base62-encoded: the 8 id bytes followed by the first and last
        // byte of KeyCipher.encrypt's output.
        byte[] tagNum = new byte[8];
        System.arraycopy(input, 1, tagNum, 0, 8);

        byte[] signature = KeyCipher.encrypt(tagNum);

        byte[] keyId = new byte[10];
        System.arraycopy(tagNum, 0, keyId, 0, 8);

        keyId[8] = signature[0];
        keyId[9] = signature[signature.length - 1];

        String keyName = Base62.encode(keyId);

        try {
            Pair<MobileKey, Boolean> result = output.retrieveKey(keyName);
            // Both the key and its R/W flag must be present. Otherwise, or on an exception, the
            // previous key is cleared.
            if (result.first != null && result.second != null) {
                key = result.first;
                rwEnabled = result.second;
                return StatusCode.SUCCESS;
            }
            key = null;
            logger.verbose("Failed processing OPEN Command: Invalid key retrieved");
            return StatusCode.NOT_FOUND;
        } catch (Exception e) {
            logger.debug("Failed processing OPEN Command: " + e.getLocalizedMessage());
            key = null;
            return StatusCode.NOT_FOUND;
        }
    }

    /**
     * Create an error response including the provided status parameter
     *
     * @param status status to be included in the response
     * @return single byte response packet including provided status
     */
    private byte[] errorResponse(StatusCode status) {
        return new byte[]{status.getCode()};
    }

    /************************************************************************************************************/
    /**
     * General key related utility methods
     */
    /**
     * Retrieve kN tag from current key
     *
     * @return array with retrieved kN tag
     */
    private byte[] readKnTag() {
        BerTag tagNum = new BerTag(BerTag.TAG_TWO);
        if (key == null || key.getKeyTag(tagNum) == null) {
            throw new Iso7816Exception("Key wasn't initialized");
        }
        return key.getKeyTag(tagNum).getData();
    }

    /**
     * Retrieve a specific Tag data from currently cached key
     *
     * @param tagId tag id to retrieve
     * @return pair with result of the operation, along with tag data if SUCCESS
     */
    private Pair<StatusCode, byte[]> getTagData(BerTag tagId, boolean secureSession) {
        // Check order matters. Legacy tags skip all flag checks. An unreadable tag reports
        // NOT_FOUND. Outside a secure session, a tag without READ_WITHOUT_SECURITY reports
        // GENERIC_ERROR.
        if (key == null) {
            throw new Iso7816Exception("Key wasn't initialized");
        }

        logger.debug("JustIN Mobile Protocol layer (getTagData)");
        KeyTag tag = key.getKeyTag(tagId);
        if (tag == null) {
            logger.debug("JustIN Mobile Protocol layer (getTagData): Tag doesn't exist in key");
            return new Pair<StatusCode, byte[]>(StatusCode.NOT_FOUND, null);
        } else if (tag.isLegacy()) {
            logger.debug("JustIN Mobile Protocol layer (getTagData - " + ByteUtils.bytesToHex(tag.getId().tagBytes) + "): Sending " + tag.getDataHex());
            return new Pair<StatusCode, byte[]>(StatusCode.SUCCESS, tag.getData());
        } else if (!tag.getFlags().contains(KeyTag.TagFlag.READABLE)) {
            logger.debug("JustIN Mobile Protocol layer (getTagData - " + ByteUtils.bytesToHex(tag.getId().tagBytes) + "): Tag not readable");
            return new Pair<StatusCode, byte[]>(StatusCode.NOT_FOUND, null);
        } else if (!secureSession && !tag.getFlags().contains(KeyTag.TagFlag.READ_WITHOUT_SECURITY)) {
            logger.debug("JustIN Mobile Protocol layer (getTagData - " + ByteUtils.bytesToHex(tag.getId().tagBytes) + "): READ_WITHOUT_SECURITY flag missing while not in a session");
            return new Pair<StatusCode, byte[]>(StatusCode.GENERIC_ERROR, null);
        } else {
            logger.debug("JustIN Mobile Protocol layer (getTagData - " + ByteUtils.bytesToHex(tag.getId().tagBytes) + "): Sending " + tag.getDataHex());
            return new Pair<StatusCode, byte[]>(StatusCode.SUCCESS, tag.getData());
        }
    }

    /**
     * Write an specific tag on the current key located with keyName
     *
     * @param tagId tag id to write
     * @param data  data to be written
     * @return result of the operation
     */
    private StatusCode writeTagData(BerTag tagId, byte[] data, boolean secureSession) {
        // Legacy tags are never writable here. Writes to tag 11 are accepted before the rwEnabled
        // check, and tag 10 is exempt from that check too.
        if (key == null) {
            throw new Iso7816Exception("Key wasn't retrieved on initialization");
        }

        logger.debug("JustIN Mobile Protocol layer (writeTagData)");
        KeyTag tag = key.getKeyTag(tagId);
        if (tag == null) {
            logger.debug("JustIN Mobile Protocol layer (writeTagData): Invalid tagNum code");
            return StatusCode.NOT_FOUND;
        } else if (tag.isLegacy()) {
            logger.debug("JustIN Mobile Protocol layer (writeTagData - " + ByteUtils.bytesToHex(tag.getId().tagBytes) + "): Forbidden");
            return StatusCode.GENERIC_ERROR;
        } else if (!tag.getFlags().contains(KeyTag.TagFlag.WRITABLE)) {
            logger.debug("JustIN Mobile Protocol layer (writeTagData - " + ByteUtils.bytesToHex(tag.getId().tagBytes) + "): Tag not writable");
            return StatusCode.NOT_FOUND;
        } else if (!secureSession && !tag.getFlags().contains(KeyTag.TagFlag.WRITE_WITHOUT_SECURITY)) {
            logger.debug("JustIN Mobile Protocol layer (writeTagData - " + ByteUtils.bytesToHex(tag.getId().tagBytes) + "): WRITE_WITHOUT_SECURITY flag missing while not in a session");
            return StatusCode.GENERIC_ERROR;
        } else if (tag.getId().equals(new BerTag(BerTag.TAG_ELEVEN))) {
            updateAuditAndResult(data);
            return StatusCode.SUCCESS;
        } else if ((!this.rwEnabled) && (tagId.equals(new BerTag(BerTag.TAG_TEN)) == false)) {
            logger.debug("JustIN Mobile Protocol layer (writeTagData - " + ByteUtils.bytesToHex(tag.getId().tagBytes) + "): R/W operation not enabled");
            return StatusCode.NOT_FOUND;
        } else {
            logger.debug("JustIN Mobile Protocol layer (writeTagData - " + ByteUtils.bytesToHex(tag.getId().tagBytes) + "): Got " + ByteUtils.bytesToHex(data));

            // Tag 10 data is not stored as-is. It is rebuilt into an audit trail kept in tag 11.
            if (tag.getId().equals(new BerTag(BerTag.TAG_TEN))) {
                updateAudit(data);
            } else if (tag.getId().equals(new BerTag(BerTag.TAG_ELEVEN))) {
                updateAuditAndResult(data);
            } else {
                // Any other tag stores the data unchanged and is written back to the key.
                tag.setData(data);
                key.updateKeyTag(tag);
            }

            return StatusCode.SUCCESS;
        }
    }

    /**
     * Update the current operation result tag stored in MUD Tag 11
     *
     * @param opResult operation result code to include
     */
    private void updateOpResult(byte opResult) {
        // Overwrites only the first byte of tag 11 and keeps the rest. Null or empty data becomes
        // that single byte. Failures such as a missing tag 11 are logged and swallowed, so CLOSE
        // still reports SUCCESS.
        if (key == null) {
            throw new Iso7816Exception("Key wasn't retrieved on initialization");
        }

        BerTag tagNum = new BerTag(BerTag.TAG_ELEVEN);
        KeyTag tag;

        try {
            tag = key.getKeyTag(tagNum);

            byte[] data = tag.getData();

            if (data != null && data.length != 0) {
                data[0] = opResult;
                tag.setData(data);
            } else {
                tag.setData(new byte[]{opResult});
            }

            key.updateKeyTag(tag);

            logger.debug("JustIN Mobile Protocol layer, updateOpResult set as " + opResult);
        } catch (Exception e) {
            logger.verbose("JustIN Mobile Protocol layer,updateOpResult: " + e.getLocalizedMessage());
        }
    }

    /**
     * Update the stored audit trail entry for the current key, generating a Structure 2
     * audit trail node with the 29 byte value of the legacy audit tag
     *
     * @param auditData legacy audit data
     */
    private void updateAudit(byte[] auditData) {
        if (key == null) {
            throw new Iso7816Exception("Key wasn't retrieved on initialization");
        }

        // 29 bytes = 13 time bytes + 16 visit bytes. They are stored as TLVs with tags 2 and 1,
        // prefixed by the current operation result byte.
        if (auditData == null || auditData.length != 29) {
            throw new Iso7816Exception("Invalid legacy audit size");
        }

        BerTag tagNum = new BerTag(BerTag.TAG_ELEVEN);
        KeyTag tag;

        try {
            tag = key.getKeyTag(tagNum);
            byte[] opResult = tag.getData();

            byte[] timeData = new byte[13];
            System.arraycopy(auditData, 0, timeData, 0, timeData.length);

            Tlv time = new Tlv(2L, timeData);

            byte[] visitData = new byte[16];
            System.arraycopy(auditData, timeData.length, visitData, 0, visitData.length);
            Tlv visit = new Tlv(1L, visitData);

            ArrayList<Tlv> trail = new ArrayList<Tlv>();
            trail.add(time);
            trail.add(visit);

            BerTlvCodec trailCodec = new BerTlvCodec();

            // The first byte of the existing tag 11 data carries the operation result forward, or
            // 0x00 when it is empty.
            Byte opResultByte = (opResult.length > 0) ? opResult[0] : 0x00;
            ResponseApdu trailTag = new ResponseApdu(ByteUtils.prepend(opResultByte, trailCodec.encodeAll(trail)));
            tag.setData(trailTag.getRawData());
            key.updateKeyTag(tag);
        } catch (Exception e) {
            logger.verbose("JustIN Mobile Protocol layer, updateAudit: " + e.getLocalizedMessage());
        }
    }

    /**
     * Replace the stored audit trail entry for the currently selected key with the
     * provided operation result and report data
     *
     * @param opResultAndReportData operation result and audit informational data
     */
    private void updateAuditAndResult(byte[] opResultAndReportData) {
        if (key == null) {
            throw new Iso7816Exception("Key wasn't retrieved on initialization");
        }

        if (opResultAndReportData == null || opResultAndReportData.length < 1) {
            throw new Iso7816Exception("Invalid audit and opResult size");
        }

        BerTag tagNum = new BerTag(BerTag.TAG_ELEVEN);
        KeyTag tag;

        try {
            tag = key.getKeyTag(tagNum);
            // The whole of tag 11 is replaced. Its first byte is the operation result. Failures
            // are logged and swallowed, so the WRITE still reports SUCCESS.
            ResponseApdu trailTag = new ResponseApdu(opResultAndReportData);
            tag.setData(trailTag.getRawData());
            key.updateKeyTag(tag);
        } catch (Exception e) {
            logger.verbose("JustIN Mobile Protocol layer, updateAudit: " + e.getLocalizedMessage());
        }
    }

    /**
     * General Protocol process, identify the incoming command and treat it as necessary
     * according to the current state
     *
     * @param input packet to process
     * @return response packet with the result and data as in the specs
     * @throws Iso7816Exception if the incoming packet is not recognized as a valid command
     *                          or isn't a possible transition with the current state machine
     */
    public byte[] handlePacket(byte[] input, boolean secureSession) {
        logger.debug("JustIN Mobile Protocol layer, identifying command for packet: " + ByteUtils.bytesToHex(input));
        // Parsing comes before the state switch, so a null, empty or unknown packet throws
        // Iso7816Exception in any state.
        CommandType currentCommand = parseCommand(input);
        ProtocolState currentState = (ProtocolState) listener.getState();

        try {
            switch (currentState) {
                case READY:
                    byte[] response;

                    if (currentCommand == CommandType.Open) {
                        logger.debug("JustIN Mobile Protocol layer, treating OPEN command: " + ByteUtils.bytesToHex(input));
                        StatusCode auxResult = validateOpen(input);
                        if (auxResult == StatusCode.SUCCESS) {
                            // Any OPEN outcome is sent as a single status byte. A failed
                            // validation also yields one byte, since encodeReadResult adds data
                            // only on SUCCESS.
                            response = errorResponse(processOpen(input));
                        } else {
                            response = encodeReadResult(new Pair<StatusCode, byte[]>(auxResult, new byte[0]));
                        }

                        logger.debug("JustIN Mobile Protocol layer, responding to OPEN command: " + ByteUtils.bytesToHex(response));
                        // Fires even when validation or key lookup failed, so the layer enters
                        // CONNECTED whatever status OPEN returned.
                        stateMachine.fire(ProtocolEvent.onOpen, listener);
                    } else {
                        response = errorResponse(StatusCode.GENERIC_ERROR);
                        logger.debug("JustIN Mobile Protocol layer, received something aside from OPEN when READY");
                    }
                    return response;

                case CONNECTED:
                    switch (currentCommand) {
                        case Open:
                            // A second OPEN while connected is refused. Only CLOSE returns to
                            // READY.
                            return errorResponse(StatusCode.GENERIC_ERROR);
                        case Close:
                            logger.debug("JustIN Mobile Protocol layer, treating CLOSE command: " + ByteUtils.bytesToHex(input));

                            StatusCode auxResult = validateClose(input);
                            if (auxResult == StatusCode.SUCCESS) {
                                // If no key is selected this throws before onClose fires, leaving
                                // the state CONNECTED. A CLOSE that fails validation still fires
                                // onClose.
                                auxResult = closeSession(input);
                                response = statusResponse(auxResult);
                            } else {
                                response = statusResponse(auxResult);
                            }

                            logger.debug("JustIN Mobile Protocol layer, responding to CLOSE command: " + ByteUtils.bytesToHex(response));
                            stateMachine.fire(ProtocolEvent.onClose, listener);
                            return response;
                        case ReadTag:
                            logger.debug("JustIN Mobile Protocol layer, treating READ TAG command: " + ByteUtils.bytesToHex(input));
                            auxResult = validateReadTag(input);
                            if (auxResult == StatusCode.SUCCESS) {
                                response = encodeReadResult(readTag(input, secureSession));
                            } else {
                                response = encodeReadResult(new Pair<StatusCode, byte[]>(auxResult, new byte[0]));
                            }
                            logger.debug("JustIN Mobile Protocol layer, responding to READ TAG command: " + ByteUtils.bytesToHex(response));
                            return response;
                        case WriteTag:
                            logger.debug("JustIN Mobile Protocol layer, treating WRITE TAG command: " + ByteUtils.bytesToHex(input));
                            auxResult = validateWriteTag(input);
                            if (auxResult == StatusCode.SUCCESS) {
                                response = resultResponse(writeTag(input, secureSession));
                            } else {
                                response = resultResponse(auxResult);
                            }
                            logger.debug("JustIN Mobile Protocol layer, responding to WRITE TAG command: " + ByteUtils.bytesToHex(response));
                            return response;
                    }
                    break;
            }
        } catch (EventViolationException evx) {
            // State machine violations reach the caller as Iso7816Exception, like every other
            // protocol error.
            logger.verbose("Invalid event, logic violation: " + evx.getLocalizedMessage());
            throw new Iso7816Exception(evx.getLocalizedMessage());
        }

        // Reached only for a state not handled above.
        throw new Iso7816Exception("Unrecognized JustIN Mobile Protocol Stack status");
    }

    /**
     * Processing state for the Protocol layer
     */
    enum ProtocolState implements SessionStateType {
        READY,
        CONNECTED
    }

    private enum ProtocolEvent implements SessionEventType {
        onOpen,
        onClose
    }

    /**
     * Result status of stack operations
     */
    private enum StatusCode {
        /**
         * Each code is the single status byte sent first in every response.
         */
        SUCCESS(RESULT_SUCCESS),
        GENERIC_ERROR(RESULT_GENERIC_ERROR),
        NOT_FOUND(RESULT_NOT_FOUND);

        private byte code;

        StatusCode(byte errorCode) {
            this.code = errorCode;
        }

        public byte getCode() {
            return code;
        }
    }


    /**
     * The state kept by this context is what handlePacket switches on.
     */
    private class ProtocolListener extends StateContextBase {

        private ProtocolListener() {
            super();
        }
    }

    /**
     * Retrieve kN Tag data from currently selected key
     *
     * @return kN tag data
     */
    protected byte[] getKn() {
        // Throws if no key is selected or the key has no kN tag.
        if (key != null) {
            return readKnTag();
        } else {
            throw new Iso7816Exception("No key selected, cannot provide kN");
        }
    }
}
