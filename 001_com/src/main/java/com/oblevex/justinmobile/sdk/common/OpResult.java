/*
 * Sorts a lock's operation result code into one of four groups using only its two lowest bits.
 * getGroup masks them off and maps them in order to UNKNOWN_RESULT, FAILURE, ACCEPTED and
 * REJECTED, while the constants name specific codes.
 */
package com.oblevex.justinmobile.sdk.common;

/**
 * This class wraps the operation result byte to ease the request to the secure layer about
 * its meaning.
 */
public final class OpResult {
    public enum Group {
        UNKNOWN_RESULT,
        FAILURE,
        ACCEPTED,
        REJECTED
    }

    /**
     * Worked through getGroup: 0x02, 0x06 and 0x1e end in binary 10 and group as ACCEPTED, while
     * 0x03, 0x07 and 0x1b end in 11 and group as REJECTED.
     */
    public static final int AUTH_SUCCESS_UNKNOWN_RESULT        = 0x00;
    public static final int AUTH_SUCCESS_ACCESS_GRANTED        = 0x02;
    public static final int AUTH_SUCCESS_ACCESS_REJECTED       = 0x03;
    public static final int AUTH_SUCCESS_DOOR_IN_OFFICE        = 0x06;
    public static final int AUTH_SUCCESS_END_OFFICE            = 0x0a;
    public static final int AUTH_SUCCESS_OPENING_ROLLER        = 0x0e;
    public static final int AUTH_SUCCESS_CLOSING_ROLLER        = 0x12;
    public static final int AUTH_SUCCESS_STOP_ROLLER           = 0x16;
    public static final int AUTH_SUCCESS_WAIT_SECOND_CARD      = 0x1a;
    public static final int AUTH_SUCCESS_PIN_REQUIRED          = 0x07;
    public static final int AUTH_SUCCESS_CANCELLED_KEY         = 0x0b;
    public static final int AUTH_SUCCESS_FINGER_REQUIRED       = 0x1b;
    public static final int AUTH_SUCCESS_KEY_PROCESSED         = 0x1e;

    public static Group getGroup(int opResult) {
        switch(opResult & 0x03) {
            case 0:
                return Group.UNKNOWN_RESULT;
            case 1:
                return Group.FAILURE;
            case 2:
                return Group.ACCEPTED;
            case 3:
                return Group.REJECTED;
        }

        // Not reached, as the mask only yields 0 to 3, but Java needs a return after the switch.
        return Group.UNKNOWN_RESULT;
    }
}
