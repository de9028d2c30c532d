/*
 * Groups the state and event enums of the BLE opening flows; FlowState names the steps a flow can
 * be in and FlowEvent the triggers fired between them.
 */
package com.oblevex.justinmobile.obscured;

/**
 * States and events of the BLE opening flows (LegacyDeviceManager, BleKeyExchangeSession).
 */
public final class FlowEvents {

    private FlowEvents() {
    }

    /**
     * Implements SessionStateType, so these constants serve as session states; ordinal() follows
     * the declaration order shown.
     */
    public enum FlowState implements SessionStateType {
        IDLE,
        CONNECTING,
        CONNECTED_WITH_SERVICES,
        READ_PROTOCOL_INFO,
        HANDLE_PROTOCOL_VERSION,
        ENABLE_INDICATION,
        WRITE_IDD_AND_AT,
        READ_RANDOM_NONCE,
        WRITE_SIGNED_RANDOM,
        PROCESS_OK
    }

    /**
     * Implements SessionEventType; unexpectedResponse and disconnect are the two events not named
     * after a protocol step.
     */
    public enum FlowEvent implements SessionEventType {
        connectedWithServices,
        readProtocolInfo,
        receivedProtocolInfo,
        enableIndication,
        writeIddAndAt,
        writeIddAndAtAck,
        writeRandomSigned,
        writeRandomSignedAck,
        unexpectedResponse,
        disconnect
    }
}
