package com.oblevex.justinmobile.obscured;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.security.SecureRandom;
import java.util.Arrays;

public class SspLayer {

    private static final byte OP_ERROR = 0x0;
    private static final byte OP_OPEN_STEP_1 = 0x1;
    private static final byte OP_OPEN_STEP_2 = 0x2;
    private static final byte OP_SET_KEY = 0x3;
    private static final byte OP_ACK = 0x4;

    private static final byte FLAG_CONTROL = 0x1;
    private static final byte FLAG_SIZE = 0x3;

    private Logger log = LoggerFactory.getLogger(SspLayer.class);


    private StateMachine<StateContext> stateMachine;
    private StateContext context;   // This is the state machine context

    public MobileProtocolLayer manager;
    private byte[] sessionKey;
    private byte[] iv;
    public SecureRandom random;
    private byte[] randomA;
    private byte[] randomB;

    public SspLayer(MobileProtocolLayer justinManager) {
        log.debug("Initializing Salto Security Protocol layer");
        initStateMachine();
        manager = justinManager;
        iv = new byte[16];
        Arrays.fill(iv, (byte) 0x0);
        random = new SecureRandom();
        log.debug("Salto Security Protocol layer initialized");
    }

    private class StateContext extends StateContextBase {
        final SspLayer owner = SspLayer.this;
    }

    private void initStateMachine() {
        StateMachineConfig config = new StateMachineConfig();
        Transition[] transitions = new Transition[]{
                StateMachineBuilder.forEvent(SessionEvent.openSessStep1)
                        .to(SessionState.AUTH_STEP_1)
                        .then(
                                StateMachineBuilder.forEvent(SessionEvent.openSessError)
                                        .to(SessionState.READY)
                                        .then(),
                                StateMachineBuilder.forEvent(SessionEvent.openSessCompleted)
                                        .to(SessionState.IN_SESSION))};
        stateMachine = StateMachineBuilder
                .start(SessionState.READY)
                .withTransitions(transitions)
                .build(config);

        context = new StateContext();
        stateMachine.start(false, context);
    }

    /**
     * Check if packet is sent without encryption. It can be a CTRL packet or a DATA packet
     * (AuditTrail response)
     *
     * @param packet The raw data to treat
     * @return true if packet is in plain text, false if crypted
     **/
    private boolean isPlainText(byte[] packet) {
        return ((packet[0] & 0x2) != 0x2);
    }

    /**
     * Check if packet is SSP control packet.
     *
     * @param packet The raw data to treat
     * @return true if packet is of Control type
     **/
    private boolean isControlPacket(byte[] packet) {
        return (packet[0] & FLAG_CONTROL) == FLAG_CONTROL;
    }

    /**
     * Determine the correct response to the received CTRL Packet, depending on second byte of
     * packet, which should indicate the SSP opCode.
     *
     * @param packet    The content of the packet
     * @param encrypted whether or not the packet was encrypted
     * @return Response packet in byte array format
     * @throws HceException
     **/
    private byte[] handleControl(@NonNull byte[] packet, boolean encrypted) {
        byte[] responseApdu;
        byte opCode = packet[1];
        switch (opCode) {
            case OP_ERROR:
                throw new HceException("SSP Error - Received SSPError Control packet");

            case OP_OPEN_STEP_1:
                if (context.getState() == SessionState.READY) {
                    if (!encrypted) {
                        sessionKey = manager.getKn();
                        // Generate RandomB
                        randomB = new byte[16];
                        random.nextBytes(randomB);
                        log.debug("SSP layer, Step 1, RandomB generated");
                        // Add Control header
                        byte[] controlPacket = new byte[17];
                        controlPacket[0] = FLAG_CONTROL;
                        System.arraycopy(randomB, 0, controlPacket, 1, randomB.length);
                        // Add crc16 at the end
                        byte[] crc = crc16(controlPacket);
                        log.debug("SSP layer, Step 1, crc: " + ByteUtils.bytesToHex(crc));
                        byte[] paddedData = new byte[controlPacket.length + crc.length];
                        System.arraycopy(controlPacket, 0, paddedData, 0, controlPacket.length);
                        System.arraycopy(crc, 0, paddedData, controlPacket.length, crc.length);
                        // Encrypt
                        byte[] encryptedPacket = encrypt(padData(paddedData));
                        // Store last 16bytes as IV for next operations
                        System.arraycopy(encryptedPacket, encryptedPacket.length - 16, iv, 0, 16);
                        log.debug("SSP layer, Step 1, IV is now: " + ByteUtils.bytesToHex(iv));
                        // Add SetKeyValue header
                        responseApdu = new byte[1 + encryptedPacket.length];
                        responseApdu[0] = FLAG_SIZE;
                        System.arraycopy(
                                encryptedPacket, 0, responseApdu, 1, encryptedPacket.length);

                        try {
                            stateMachine.fire(SessionEvent.openSessStep1, context);
                        } catch (Exception e) {
                            throw new HceException(
                                    "SSP Error - SSPSetKeyValue shouldn't have been encrypted");
                        }

                    } else {
                        throw new HceException(
                                "SSP Error - SSPOpenSessionStep1 shouldn't have been encrypted");
                    }
                } else {
                    throw new HceException("SSP Error - Inconsistent machine state");
                }
                break;

            case OP_OPEN_STEP_2:
                if (context.getState() == SessionState.AUTH_STEP_1) {
                    if (encrypted) {
                        // Retreive RandomA
                        randomA = new byte[16];
                        System.arraycopy(packet, 2, randomA, 0, 16);
                        log.debug("SSP layer, Step 2, RandomA received");
                        // Retreive RandomB'
                        byte[] randomB2 = new byte[16];
                        System.arraycopy(packet, 2 + 16, randomB2, 0, 16);
                        log.debug("SSP layer, Step 2, RandomB' received");
                        // Check if RandomB' = RotRight(RandomB)
                        byte[] randomBs = ByteUtils.rotate(randomB, BitShift.ShiftDirection.RIGHT);
                        for (int i = 0; i < randomB2.length; i++) {
                            if (randomBs[i] != randomB2[i]) {
                                throw new HceException("SSP Error - RandomB' mismatch");
                            }
                        }
                        // Build RandomA' = RotRight(RandomA)
                        byte[] randomA2 = ByteUtils.rotate(randomA, BitShift.ShiftDirection.RIGHT);
                        log.debug("SSP layer, Step 2, built RandomA'");
                        // Add SetKey header to packet content
                        byte[] setKeyContent = new byte[17];
                        setKeyContent[0] = OP_OPEN_STEP_2;
                        System.arraycopy(randomA2, 0, setKeyContent, 1, randomA2.length);
                        // Add crc16 at the end
                        byte[] crc = crc16(setKeyContent);
                        log.debug("SSP layer, Step 2, crc: " + ByteUtils.bytesToHex(crc));
                        byte[] setKeyContentCrc = new byte[setKeyContent.length + crc.length];
                        System.arraycopy(
                                setKeyContent, 0, setKeyContentCrc, 0, setKeyContent.length);
                        System.arraycopy(
                                crc, 0, setKeyContentCrc, setKeyContent.length, crc.length);
                        // Encrypt
                        byte[] paddedData = padData(setKeyContentCrc);
                        byte[] encryptedPacket = encrypt(paddedData);
                        // Store last 16bytes as IV for next operations
                        System.arraycopy(encryptedPacket, encryptedPacket.length - 16, iv, 0, 16);
                        log.debug("SSP layer, Step 2, IV is now: " + ByteUtils.bytesToHex(iv));
                        // Add SetKeyValue header
                        responseApdu = new byte[1 + encryptedPacket.length];
                        responseApdu[0] = FLAG_SIZE;
                        System.arraycopy(
                                encryptedPacket, 0, responseApdu, 1, encryptedPacket.length);

                        // Fire the OpenSessCompleted event without waiting for SetKeyValue ACK
                        try {
                            stateMachine.fire(SessionEvent.openSessCompleted, context);
                        } catch (Exception e) {
                            throw new HceException(
                                    "SSP Error - SSPSetKeyValue shouldn't have been encrypted");
                        }
                        // Generate sessionKey = First4(A) + First4(B) + Last4(A) + Last4(B)
                        sessionKey = new byte[16];
                        System.arraycopy(randomA, 0, sessionKey, 0, 4);
                        System.arraycopy(randomB, 0, sessionKey, 4, 4);
                        System.arraycopy(randomA, 12, sessionKey, 8, 4);
                        System.arraycopy(randomB, 12, sessionKey, 12, 4);
                        log.debug("SSP layer, Step 2, SessionKey generated");


                    } else {
                        throw new HceException(
                                "SSP Error - SSPOpenSessionStep2 should've been encrypted");
                    }
                } else {
                    throw new HceException("SSP Error - Inconsistent machine state");
                }
                break;

            case OP_SET_KEY:
                if (context.getState() == SessionState.IN_SESSION) {
                    if (encrypted) {
                        // Retreive new sessionKey
                        System.arraycopy(packet, 3, sessionKey, 0, 16);
                        log.debug("SSP layer, SetKeyValue, new key received");

                        // Add Acknowledge message
                        byte[] ackContent = new byte[1];
                        ackContent[0] = OP_SET_KEY;
                        byte[] crc = crc16(ackContent);
                        byte[] ackContentPadded = new byte[3];
                        System.arraycopy(ackContent, 0, ackContentPadded, 0, ackContent.length);
                        System.arraycopy(
                                crc, 0, ackContentPadded, ackContent.length,
                                crc.length);
                        // Encrypt
                        byte[] ackPaddedPacket = padData(ackContentPadded);
                        byte[] encryptedPacket = encrypt(ackPaddedPacket);
                        // Store last 16bytes as IV for next operations
                        System.arraycopy(encryptedPacket, encryptedPacket.length - 16, iv, 0, 16);
                        log.debug(
                                "SSP layer, SetKeyValue, IV is now: " + ByteUtils.bytesToHex(iv));

                        // Add SetKeyValue header
                        responseApdu = new byte[1 + encryptedPacket.length];
                        responseApdu[0] = FLAG_SIZE;
                        System.arraycopy(
                                encryptedPacket, 0, responseApdu, 1, encryptedPacket.length);

                    } else {
                        throw new HceException(
                                "SSP Error - SSPSetKeyValue should've been encrypted");
                    }
                } else {
                    throw new HceException("SSP Error - Inconsistent machine state");
                }
                break;

            case OP_ACK:
                if (!encrypted) {
                    responseApdu = new byte[4];
                    responseApdu[0] = 0x1; // Plain text Control
                    responseApdu[1] = 0x4; // ACK
                    responseApdu[2] = 0x1;
                    responseApdu[3] = 0x2;
                } else {
                    throw new HceException(
                            "SSP Error - SSPSetKeyValue shouldn't have been encrypted");
                }
                break;

            default:
                throw new HceException("SSP Error - Unknown Control OpCode 0x" + ByteUtils.byteToHex(
                        opCode));
        }

        return responseApdu;
    }

    /**
     * If packet is not SSP control, its content is considered to be in the Data Area. Process
     * and send content, with appropriate SSP headers and CRC.
     *
     * @param packetContent The content of packet to be treated, in byte array format.
     * @param encrypted     indicates if the content is encrypted or not
     * @return The status array to be sent as response
     */
    private byte[] processData(@NonNull byte[] packetContent, boolean encrypted) {
        byte[] dataArea;
        byte opCode;
        byte[] unpaddedContent;
        if (encrypted && context.getState() != SessionState.IN_SESSION) {
            throw new HceException(
                    "SSP Error - Encrypted data received without a session in progress");
        }

        if (encrypted) {
            // Retrieve plainText OpCodes
            opCode = packetContent[0];
            // Retreive Content
            unpaddedContent = new byte[packetContent.length - 1];
            System.arraycopy(packetContent, 1, unpaddedContent, 0, packetContent.length - 1);
            // Parse packet
            byte[] plainTextDataArea = manager.handlePacket(unpaddedContent, true);
            // Concatenate plain text and CRC16
            dataArea = new byte[plainTextDataArea.length + 2];
            System.arraycopy(plainTextDataArea, 0, dataArea, 0, plainTextDataArea.length);
            byte[] crc = crc16(plainTextDataArea);
            System.arraycopy(
                    crc, 0, dataArea, plainTextDataArea.length, crc.length);   // Concat CRC16
            // Finally encrypt
            byte[] paddedData = padData(dataArea);
            byte[] encryptedPacket = encrypt(paddedData);
            // Store last 16bytes as IV for next operations
            System.arraycopy(encryptedPacket, encryptedPacket.length - 16, iv, 0, 16);
            log.debug(
                    "SSP layer, encrypted data processing, IV is now: " + ByteUtils.bytesToHex(iv));

            // Restore SetKeyValue header
            dataArea = new byte[1 + encryptedPacket.length];
            dataArea[0] = opCode;
            System.arraycopy(encryptedPacket, 0, dataArea, 1, encryptedPacket.length);

        } else {
            opCode = packetContent[0];
            unpaddedContent = new byte[packetContent.length - 1];
            System.arraycopy(packetContent, 1, unpaddedContent, 0, packetContent.length - 1);
            // Parse packet
            byte[] plainTextDataArea = manager.handlePacket(unpaddedContent, false);
            dataArea = new byte[1 + plainTextDataArea.length];
            dataArea[0] = opCode;
            System.arraycopy(plainTextDataArea, 0, dataArea, 1, plainTextDataArea.length);
        }
        return dataArea;
    }

    /**
     * Decrypt a packet received. This creates a plain text packet with the first
     * byte from the original encrypted data. Next, the encrypted data is decrypted and finally
     * the IV is updated with the last 16 bytes.
     *
     * @param rawData The encrypted packet to be decrypted.
     * @return Decrypted packet
     */
    private byte[] decryptPacket(byte[] rawData) {
        byte[] plainTextPackage;

        // Separate first byte from packet (OpCodes) and decrypt the rest
        byte[] encryptedData = new byte[rawData.length - 1];
        System.arraycopy(rawData, 1, encryptedData, 0, rawData.length - 1);

        try {
            byte[] decryptedPacket = decrypt(encryptedData);
            // Reconstruct packet with decrypted data
            plainTextPackage = new byte[rawData.length];
            plainTextPackage[0] = rawData[0];
            System.arraycopy(decryptedPacket, 0, plainTextPackage, 1, decryptedPacket.length);
        } catch (Exception e) {
            throw new HceException("SSP Error - Cannot decrypt package");
        }
        // Store last 16bytes as IV for next operations
        System.arraycopy(rawData, rawData.length - 16, iv, 0, 16);

        return plainTextPackage;
    }

    /**
     * Encrypt a packet prior to send it.
     *
     * @param rawData The packet to be encrypted.
     * @return Encrypted packet
     */
    private byte[] encrypt(byte[] rawData) {
        byte[] encrypted;
        try {
            encrypted = AesCrypto.encryptAesWithPadding(
                    rawData, sessionKey, iv, AesCrypto.CipherMode.CBC,
                    AesCrypto.PaddingMode.NoPadding);
        } catch (Exception e) {
            throw new HceException("SSP Error - encrypt error");
        }
        return encrypted;
    }

    private byte[] decrypt(byte[] rawData) {
        byte[] clear;
        try {
            clear = AesCrypto.decryptAesWithPadding(
                    rawData, sessionKey, iv, AesCrypto.CipherMode.CBC,
                    AesCrypto.PaddingMode.NoPadding);
        } catch (Exception e) {
            throw new HceException("SSP Error - decrypt error");
        }
        return clear;
    }

    private byte[] crc16(byte[] content) {
        int crc = 0x6363;

        for (byte aContent : content) {
            // Low nibble first, then high nibble
            int step = (crc >> 4) ^ (((crc ^ aContent) & 0x000f) * 0x1081);
            crc = (step >> 4) ^ (((step ^ (aContent >> 4)) & 0x000f) * 0x1081);
        }

        crc &= 0xFFFF;
        byte CRCLow = (byte) (crc & 0xFF);
        byte CRCHigh = (byte) ((crc >> 8) & 0xFF);

        return new byte[]{CRCLow, CRCHigh};
    }

    private boolean isValidCrc(byte[] decryptedPacket) {
        byte[] receivedCrc = new byte[2];
        System.arraycopy(decryptedPacket, decryptedPacket.length - 2, receivedCrc, 0, 2);
        log.debug(
                "SSP layer, isValidCRC - receivedCRC': " + ByteUtils.bytesToHex(receivedCrc));
        byte[] receivedContent = new byte[decryptedPacket.length - 3];
        System.arraycopy(decryptedPacket, 1, receivedContent, 0, decryptedPacket.length - 3);

        byte[] calculatedCrc = crc16(receivedContent);
        log.debug(
                "SSP layer, isValidCRC - calculatedCRC': " + ByteUtils.bytesToHex(calculatedCrc));

        for (int i = 0; i < 2; i++) {
            if (receivedCrc[i] != calculatedCrc[i]) return false;
        }

        return true;
    }

    private byte[] stripCrc(byte[] decryptedPacket) {
        byte[] unCrcedPacket = new byte[decryptedPacket.length - 2];
        System.arraycopy(decryptedPacket, 0, unCrcedPacket, 0, decryptedPacket.length - 2);

        return unCrcedPacket;
    }

    /**
     * Pad data before the encryption. The pad bytes will be (0x80,0x00,0x00,....0x00) depending
     * the difference of the last block size and 16bytes (AES encryption block size).
     *
     * @param originalData Plain data to be encrypted
     * @return Padded data
     */
    private byte[] padData(byte[] originalData) {
        // look if the last block is 16 bytes long
        if (originalData.length % 16 != 0) {
            int diff = originalData.length % 16;
            byte[] paddedData = new byte[originalData.length + 16 - diff];
            Arrays.fill(paddedData, (byte) 0x0);
            System.arraycopy(originalData, 0, paddedData, 0, originalData.length);
            // populate the first pad byte
            paddedData[originalData.length] = (byte) 0x80;
            return paddedData;
        } else {
            byte[] aBlock = new byte[16];
            Arrays.fill(aBlock, (byte) 0x0);
            aBlock[0] = (byte) 0x80;
            return ByteUtils.concat(originalData, aBlock);
        }
    }


    @VisibleForTesting
    public byte[] padForTest(byte[] originalData) {
        return padData(originalData);
    }

    /**
     * Discard the pad bytes from decrypted data.
     *
     * @param originalData Deciphered data
     * @return Unpadded data
     */
    private byte[] unpadData(byte[] originalData) {
        int i = originalData.length - 1;
        // look out for the first 0x00
        while (i >= 0 && originalData[i] == 0x0) --i;
        if (originalData[i] == (byte) 0x80) --i; // discard the byte 0x80

        return Arrays.copyOf(originalData, i + 1);
    }


    /***
     * Treats a packet received from the mobile.
     * @param dataPacket A byte[] with the data received from the mobile.
     * @return The response to be sent to the mobile as a byte[].
     */
    public byte[] processPacket(@NonNull byte[] dataPacket) {
        byte[] dataPackage;
        byte[] unpaddedPadding;

        log.debug("SSP layer, treating packet: " + ByteUtils.bytesToHex(dataPacket));
        // Packet at least has a header and an OP-code
        if (dataPacket.length >= 2) {
            // Decrypt data packet if needed.
            // The operation decrypts all the package, including the OpCodes
            boolean encrypted = !isPlainText(dataPacket);
            byte[] response;
            if (encrypted) {
                unpaddedPadding = unpadData(decryptPacket(dataPacket));
                if (isValidCrc(unpaddedPadding)) {
                    dataPackage = stripCrc(unpaddedPadding);
                } else {
                    throw new HceException("SSP Error - Invalid CRC");
                }
            } else {
                dataPackage = dataPacket;
            }

            if (isControlPacket(dataPackage)) {
                response = handleControl(dataPackage, encrypted);
            } else {
                response = processData(dataPackage, encrypted);
            }

            log.debug("SSP layer, responding packet: " + ByteUtils.bytesToHex(response));
            return response;
        } else {
            throw new HceException("SSP Error - Invalid SSP packet size");
        }
    }

    private enum SessionState implements SessionStateType {
        READY,
        AUTH_STEP_1,
        IN_SESSION
    }

    private enum SessionEvent implements SessionEventType {
        openSessStep1,
        openSessCompleted,
        openSessError
    }
}
