/*
 * Interprets a single status byte as flags: bit 0 gives proximity, bit 2 pending messages, bits 4
 * and 5 together a four-way state, and bit 1 is exposed raw. Each getter tests bits through
 * BitUtils on every call, and nothing is cached.
 */
package com.oblevex.justinmobile.obscured;

public class DeviceStatus {
    public enum Proximity {
        NEAR,
        REMOTE;
    }

    public enum Rf3State {
        RF3_OFF,
        RF3_INI,
        RF3_LINK,
        RF3_LOST
    }

    public enum MessageState {
        NO_MESSAGES,
        WITH_MESSAGES
    }

    private byte statusByte;

    public DeviceStatus(byte statusByte) {
        this.statusByte = statusByte;
    }

    public Proximity getProximity() {
        if (BitUtils.isBitSet(statusByte, 0)) {
            return Proximity.REMOTE;
        } else {
            return Proximity.NEAR;
        }
    }

    /**
     * Bit 4 with bit 5 gives LOST, bit 4 alone INI, neither OFF, and the only remaining case, bit
     * 5 alone, LINK.
     */
    public Rf3State getRf3State() {
        if (BitUtils.isBitSet(statusByte, 4) && BitUtils.isBitSet(statusByte, 5)) {
            return Rf3State.RF3_LOST;
        } else if (BitUtils.isBitSet(statusByte, 4) && !BitUtils.isBitSet(statusByte, 5)) {
            return Rf3State.RF3_INI;
        } else if (!BitUtils.isBitSet(statusByte, 4) && !BitUtils.isBitSet(statusByte, 5)) {
            return Rf3State.RF3_OFF;
        } else {
            return Rf3State.RF3_LINK;
        }
    }

    public MessageState getMessageState() {
        if (BitUtils.isBitSet(statusByte, 2)) {
            return MessageState.WITH_MESSAGES;
        } else {
            return MessageState.NO_MESSAGES;
        }
    }

    public boolean isBitSet1() {
        return BitUtils.isBitSet(statusByte, 1);
    }
}
