/*
 * Serves ISO 7816-4 command APDUs for a CardStack. It joins chained request fragments into one
 * request and splits long answers across follow-up exchanges. process reads the current state from
 * the machine built in configureStates, parses the APDU and acts by state. requestData,
 * pendingRequest, pendingResponse and responseLength carry data between calls. An HceException or
 * EventViolationException ends the exchange, resets to SELECTED and returns 6F 00.
 */
package com.oblevex.justinmobile.obscured;

/**
 * Implementation of the ISO-7816-4 Command interface.
 */

public class Iso7816Layer implements StackLayer {
    /**
     * Upper bound on data bytes in one response. A larger Le is lowered to this, and the rest of
     * the answer goes out through later exchanges.
     */
    private static final int MAX_LE = 196;
    /**
     * Marker for responseLength when no request is active; resetState writes the same -1.
     */
    private static final byte NO_VALUE = -1;
    private static final int BYTE_MASK = 0xFF;

    /**
     * Kinds of APDU that parseCommand accepts; anything else makes it throw HceException.
     */
    enum Command {
        GET_RESP,
        SIMPLE_REQ,
        MULTI_REQ
    }

    /**
     * SELECTED is idle, MULTI_RECV gathers chained fragments, PROCESS runs the stack and
     * MULTI_SEND hands out the rest of a long answer.
     */
    enum State implements SessionStateType {
        SELECTED,
        MULTI_RECV,
        PROCESS,
        MULTI_SEND
    }

    private enum Event implements SessionEventType {
        onDisconnected,
        onSelect,
        onMultiReq,
        onSimpleReq,
        onMultiRsp,
        onSimpleRsp
    }

    private Logger log;

    /**
     * configureStates must run before resetState, because resetState sets the state on the machine
     * that configureStates creates.
     */
    public Iso7816Layer(StackProtocol.StackVersion stackVersion) {
        this.log = LoggerFactory.getLogger(Iso7816Layer.class);
        log.debug("Initializing ISO-7816-4 layer");
        configureStates();
        this.stack = new CardStack(stackVersion);
        resetState();
        log.debug("ISO-7816-4 layer initialized");
    }

    private static final byte CLA_STANDARD = 0x00;
    /**
     * Under ISO 7816-4, class byte 0x10 marks a chained fragment with more to follow, and 0x00
     * marks a single or final command.
     */
    private static final byte CLA_CHAINING = 0x10;
    private static final byte INS_MULTI_REQ = (byte) 0xC2;
    /**
     * C0 is the standard GET RESPONSE instruction; C2 is the instruction this layer requires on
     * chained fragments.
     */
    private static final byte INS_GET_RESP = (byte) 0xC0;

    /**
     * Receives the full request in PROCESS and is also sent the cleanup, release and error-code
     * calls from this layer.
     */
    public CardStack stack;
    /**
     * Full request for the stack, set just before the move to PROCESS.
     */
    private byte[] requestData;

    private LayerStateMachine machine;

    /**
     * Le of the current request, capped at MAX_LE; it also sizes every chunk of a long answer.
     */
    private int responseLength = NO_VALUE;
    /**
     * Chained fragments gathered so far, in arrival order; it is non-null whenever the state is
     * MULTI_RECV, because onMultiReq fires only after it is stored.
     */
    private byte[] pendingRequest;
    /**
     * Part of the stack's answer not yet sent.
     */
    private byte[] pendingResponse;

    /**
     * Transitions nest under the state they leave, as the inline labels mark. onDisconnected leads
     * back to SELECTED from MULTI_RECV, PROCESS and MULTI_SEND.
     */
    private void configureStates() {
        StateMachine stateMachine = StateMachineBuilder.start(State.SELECTED)
                .withTransitions(
                        //SELECTED
                        StateMachineBuilder.forEvent(Event.onMultiReq).to(State.MULTI_RECV).then(
                                //MULTI_RECV
                                StateMachineBuilder.forEvent(Event.onSimpleReq).to(State.PROCESS).then(),
                                StateMachineBuilder.forEvent(Event.onDisconnected).to(State.SELECTED).then() //disconnection
                        ), //end onMultiReq
                        //SELECTED
                        StateMachineBuilder.forEvent(Event.onSimpleReq).to(State.PROCESS).then(
                                //PROCESS
                                StateMachineBuilder.forEvent(Event.onSimpleRsp).to(State.SELECTED).then(),
                                StateMachineBuilder.forEvent(Event.onMultiRsp).to(State.MULTI_SEND).then(
                                        //MULTI_SEND
                                        StateMachineBuilder.forEvent(Event.onSimpleRsp).to(State.SELECTED).then(),
                                        StateMachineBuilder.forEvent(Event.onDisconnected).to(State.SELECTED).then()
                                ),
                                StateMachineBuilder.forEvent(Event.onDisconnected).to(State.SELECTED).then()
                        ) //end onSimpleReq
                )
                .build(new StateMachineConfig());

        // process reads and advances the state only through this context object.
        machine = new LayerStateMachine();
        stateMachine.start(false, machine);
    }

    /**
     * Returns to idle and drops any partial request or answer, so the next APDU starts a fresh
     * exchange.
     */
    private void resetState() {
        machine.setState(State.SELECTED);
        pendingRequest = null;
        pendingResponse = null;
        responseLength = -1;
    }

    /**
     * Checks header and length and classifies the APDU without regard to the current state. Under
     * CLA 00, INS C0 is GET_RESP and any other INS is SIMPLE_REQ. CLA 10 must carry INS C2.
     */
    private Command parseCommand(byte[] data) {
        if (data.length >= 5) {

            if (data[0] == CLA_STANDARD) {
                if (data[1] == INS_GET_RESP) {
                    if (data[2] == 0) {
                        if (data[3] == 0) {
                            // GET RESPONSE is accepted at any length of five bytes or more, as
                            // long as its Le byte is non-zero.
                            int leLen = 0x00FF & data[4]; //le len is 1 byte
                            if (leLen < 0x01) {
                                throw new HceException("Invalid ISO-7816-4 GET_REST Le byte");
                            }
                            return Command.GET_RESP;
                        } else {
                            throw new HceException("Invalid ISO-7816-4 GET_REST P2 byte");
                        }
                    } else {
                        throw new HceException("Invalid ISO-7816-4 GET_REST P1 byte");
                    }

                } else {
                    // P1 and P2 are not checked for simple requests. Example: Lc 3 needs 3 + 6 = 9
                    // bytes, made of 5 header bytes, 3 data bytes and 1 Le byte.
                    int lcLen = 0x00FF & data[4]; //lc len is 1 byte
                    if (lcLen < 0x01) {
                        throw new HceException("Invalid ISO-7816-4 SIMPLE_REQ Lc byte");
                    }
                    if (data.length != (lcLen + 6)) {//need to add header 5 bytes (CLA|INS|P1|P2|Lc) and Le
                        throw new HceException("Unknown ISO-7816-4 command");
                    }

                    return Command.SIMPLE_REQ;
                }
            } else if (data[0] == CLA_CHAINING) {
                if (data[1] == INS_MULTI_REQ) {
                    if (data[2] == 0) {
                        if (data[3] == 0) {
                            // A chained fragment carries no Le, so Lc 200 needs exactly 205 bytes.
                            int lcLen = 0x00FF & data[4]; //lc len is 1 byte
                            if (lcLen < 0x01) {
                                throw new HceException("Invalid ISO-7816-4 MULTI_REQ Lc byte");
                            }
                            if (data.length != (lcLen + 5)) {//need to add header 5 bytes (CLA|INS|P1|P2|Lc)
                                throw new HceException("Invalid ISO-7816-4 MULTI_REQ packet length");
                            }
                            return Command.MULTI_REQ;
                        } else {
                            throw new HceException("Invalid ISO-7816-4 MULTI_REQ P2 byte");
                        }
                    } else {
                        throw new HceException("Invalid ISO-7816-4 MULTI_REQ P1 byte");
                    }
                } else {
                    throw new HceException("Invalid ISO-7816-4 MULTI_REQ INS byte");
                }
            } else {
                throw new HceException("Invalid ISO-7816-4 packet");
            }
        } else {
            throw new HceException("Invalid ISO-7816-4 packet length");
        }
    }

    /**
     * Returns a new array of the data followed by 90 00; the input array is not changed.
     */
    private byte[] appendStatusOk(byte[] data) {
        byte[] trailer = new byte[]{(byte) 0x90, (byte) 0x00};
        byte[] rapdu = new byte[data.length + trailer.length];
        System.arraycopy(data, 0, rapdu, 0, data.length);
        System.arraycopy(trailer, 0, rapdu, data.length, trailer.length);
        return rapdu;
    }


    /**
     * Status 61 xx tells the reader how many bytes are still waiting. A count over 255 becomes -1,
     * which is written as byte 0xFF, so the reader is told 255.
     */
    private byte[] appendStatusWithLength(byte[] data, int length) {
        if (length > 0xFF) {
            length = -1;
        }
        byte[] trailer = new byte[]{(byte) 0x61, (byte) length};

        byte[] rapdu = new byte[data.length + trailer.length];
        System.arraycopy(data, 0, rapdu, 0, data.length);
        System.arraycopy(trailer, 0, rapdu, data.length, trailer.length);
        return rapdu;
    }


    private byte[] statusOk() {
        return new byte[]{(byte) 0x90, (byte) 0x00};
    }

    /**
     * Status word returned whenever process catches an error.
     */
    private byte[] statusError() {
        return new byte[]{(byte) 0x6F, (byte) 0x00};
    }

    public static byte[] statusUnsupported() {
        return new byte[]{(byte) 0x66, (byte) 0x00};
    }

    /**
     * Copies the Lc data bytes that start at offset 5. It is only reached after parseCommand has
     * matched the SIMPLE_REQ length, so the copy stays inside the array.
     */
    private byte[] extractData(byte[] data) {

        if (data.length >= 6) {
            int dataLen = 0x00FF & data[4]; //lengths are 1 byte long
            if (dataLen >= 0x01) {
                byte[] commandData = new byte[dataLen];
                System.arraycopy(data, 5, commandData, 0, dataLen);
                return commandData;
            }
            throw new HceException("Trying to extract data but size is invalid!");
        } else {
            throw new HceException("Trying to extract data but it's not long enough to have data!");
        }
    }

    /**
     * Loops so that one call can pass through several states. A SIMPLE_REQ in SELECTED or
     * MULTI_RECV moves to PROCESS without setting response, so the next pass parses the same data
     * again and calls the stack. The loop stops once a response or an error is set.
     */
    @Override
    public byte[] process(byte[] data) {
        boolean response = false;
        // Each path that ends the loop overwrites this default.
        byte[] rapdu = statusError();
        while (response == false) {
            State state = (State) machine.getState();
            try {
                // Parsed on every pass, so a malformed APDU is rejected in any state, MULTI_SEND
                // included.
                Command cmd = parseCommand(data);
                switch (state) {
                    case SELECTED:
                        log.debug("ISO-7816-4 layer (SELECTED), treating data: " + ByteUtils.bytesToHex(data));
                        //parse incoming commands
                        switch (cmd) {
                            case SIMPLE_REQ: {
                                log.debug("ISO-7816-4 layer (SELECTED), got SIMPLE_REQ");
                                // Le is the last byte of the command. An Le of 00 is rejected, and
                                // values from 196 up are lowered to MAX_LE.
                                int le = 0x00FF & data[data.length - 1]; //le len is 1 byte
                                if (le >= 0x01) {
                                    if (le >= MAX_LE) {
                                        le = MAX_LE;
                                    }
                                    responseLength = le;
                                    requestData = this.extractData(data);
                                    machine.fireEvent(Event.onSimpleReq);
                                } else {
                                    throw new HceException("Invalid Le size!");
                                }
                            }
                            break;
                            case GET_RESP: {
                                log.debug("ISO-7816-4 layer (SELECTED), got GET_RESP");
                                throw new HceException("Invalid command!");
                            }
                            case MULTI_REQ: {
                                log.debug("ISO-7816-4 layer (SELECTED), got MULTI_REQ");
                                // The first fragment is stored and answered with 90 00; the stack
                                // is not called until the final fragment arrives.
                                int lc = 0x00FF & data[4]; //lc len is 1 byte
                                if (lc >= 0x01) {
                                    pendingRequest = new byte[lc];
                                    System.arraycopy(data, 5, pendingRequest, 0, lc);
                                    rapdu = statusOk();
                                    response = true;
                                    machine.fireEvent(Event.onMultiReq);
                                } else {
                                    throw new HceException("Invalid Lc size!");
                                }
                            }
                            break;
                            default:
                                break;
                        }
                        break;
                    case MULTI_RECV:
                        log.debug("ISO-7816-4 layer (MULTI_RECV), treating data: " + ByteUtils.bytesToHex(data));
                        switch (cmd) {
                            case SIMPLE_REQ: {
                                // A plain command after fragments is the last piece. Its data is
                                // added after pendingRequest, and its Le sets the response size.
                                // Example: fragments of 200 and 50 bytes give a 250-byte
                                // requestData.
                                log.debug("ISO-7816-4 layer (MULTI_WRITE), got MULTI_WRITE");
                                int lc = 0x00FF & data[4]; //lc len is 1 byte
                                if (lc >= 0x01) {
                                    int le = 0x00FF & data[data.length - 1]; //le len is 1 byte
                                    if (le >= 0x01) {
                                        if (le >= MAX_LE) {
                                            le = MAX_LE;
                                        }
                                        responseLength = le;
                                        byte[] newData = new byte[lc + pendingRequest.length];
                                        System.arraycopy(pendingRequest, 0, newData, 0, pendingRequest.length);
                                        System.arraycopy(data, 5, newData, pendingRequest.length, lc);
                                        requestData = newData;
                                        pendingRequest = null;
                                        machine.fireEvent(Event.onSimpleReq);
                                    } else {
                                        throw new HceException("Invalid Le size!");
                                    }
                                } else {
                                    throw new HceException("Invalid Lc size!");
                                }
                            }
                            break;
                            case GET_RESP: {
                                log.debug("ISO-7816-4 layer (MULTI_RECV), got GET_RESP");
                                throw new HceException("Invalid command!");
                            }
                            // Further chained fragments extend pendingRequest and are answered
                            // with 90 00, and the state stays MULTI_RECV.
                            case MULTI_REQ: {
                                log.debug("ISO-7816-4 layer (MULTI_REQ), got MULTI_REQ");
                                int lc = 0x00FF & data[4]; //lc len is 1 byte
                                if (lc >= 0x01) {
                                    byte[] newData = new byte[lc + pendingRequest.length];
                                    System.arraycopy(pendingRequest, 0, newData, 0, pendingRequest.length);
                                    System.arraycopy(data, 5, newData, pendingRequest.length, lc);
                                    rapdu = statusOk();
                                    response = true;
                                    pendingRequest = newData;
                                } else {
                                    throw new HceException("Invalid Lc size!");
                                }
                            }
                            break;
                            default:
                                break;
                        }
                        break;
                    case PROCESS:
                        //this is to compute the requested action
                        log.debug("ISO-7816-4 layer (PROCESS), treating data: " + ByteUtils.bytesToHex(data));
                        // The stack gets the whole request. Example: a 300-byte answer with
                        // responseLength 196 sends 196 bytes plus 61 68, keeps 104 bytes in
                        // pendingResponse and moves to MULTI_SEND.
                        byte[] s = stack.processApdu(requestData);
                        if (s.length > responseLength) {
                            //needs multi-trip (ie we have more data than request Le length)
                            byte[] packet = new byte[responseLength];
                            System.arraycopy(s, 0, packet, 0, responseLength);
                            byte[] remanent = new byte[s.length - responseLength];
                            System.arraycopy(s, responseLength, remanent, 0, s.length - responseLength);
                            pendingResponse = remanent;
                            rapdu = appendStatusWithLength(packet, s.length - responseLength);
                            machine.fireEvent(Event.onMultiRsp);
                        } else {
                            rapdu = appendStatusOk(s);
                            machine.fireEvent(Event.onSimpleRsp);
                        }
                        response = true;
                        log.debug("ISO-7816-4 layer (PROCESS), responding data: " + ByteUtils.bytesToHex(rapdu));
                        break;
                    case MULTI_SEND:
                        log.debug("ISO-7816-4 layer (MULTI_SEND), treating data: " + ByteUtils.bytesToHex(data));
                        // The command kind is not checked here, so any APDU that parseCommand
                        // accepts releases the next chunk, sized by the first request's
                        // responseLength. Continuing the example, the next call returns the
                        // remaining 104 bytes with 90 00 and goes back to SELECTED.
                        if (pendingResponse.length > responseLength) {
                            //needs multi-trip (ie we have more data than request Le length)
                            byte[] packet = new byte[responseLength];
                            System.arraycopy(pendingResponse, 0, packet, 0, responseLength);
                            byte[] remanent = new byte[pendingResponse.length - responseLength];
                            System.arraycopy(pendingResponse, responseLength, remanent, 0, pendingResponse.length - responseLength);
                            // The state stays MULTI_SEND while data remains, and the status counts
                            // the bytes left after this chunk.
                            rapdu = appendStatusWithLength(packet, pendingResponse.length - responseLength);
                            pendingResponse = remanent;
                        } else {
                            rapdu = appendStatusOk(pendingResponse);
                            machine.fireEvent(Event.onSimpleRsp);
                        }
                        response = true;
                        log.debug("ISO-7816-4 layer (MULTI_SEND), responding data: " + ByteUtils.bytesToHex(rapdu));
                        break;
                    default:
                        break;
                }
            } catch (EventViolationException eve) {
                log.verbose("ISO-7816-4 layer, event logic violation: " + eve.getLocalizedMessage());
                this.stack.onKeyProcessCompleted();
                resetState();
                response = true;
                rapdu = statusError();
            } catch (HceException he) {
                log.verbose("ISO-7816-4 layer, runtime exception: " + he.getLocalizedMessage());
                this.stack.onKeyProcessCompleted();
                resetState();
                response = true;
                rapdu = statusError();
            }
        }
        return rapdu;
    }

    /**
     * Unlike resetState, this keeps pendingRequest, pendingResponse and responseLength as they
     * are.
     */
    @Override
    public void cleanUp() {
        log.warn("ISO-7816-4 layer, performing full-stack cleanUp");
        this.stack.onKeyProcessCompleted();
        machine.setState(State.SELECTED);
    }

    /**
     * Releases the stack only; the state machine and buffers are untouched.
     */
    @Override
    public void reset() {
        stack.release();
    }

    /**
     * Hands the code to the stack without changing this layer's state.
     */
    @Override
    public void handleError(int errorCode) {
        stack.setErrorCode(errorCode);
    }

    /**
     * Empty context type that holds the current state for the machine built in configureStates.
     */
    private class LayerStateMachine extends StateContextBase {
    }
}
