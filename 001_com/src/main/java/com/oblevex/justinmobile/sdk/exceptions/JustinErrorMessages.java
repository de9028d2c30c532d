/*
 * Turns an integer SDK error code into a readable English message. One static SparseArray is
 * filled once, in the static initializer when the class loads, with one entry for each of the
 * twenty codes declared in JustinErrorCodes. MapJustinException then looks a code up and falls
 * back to the general-error message for any code with no entry. A new code needs a declaration in
 * JustinErrorCodes, a message constant here and a put in the static block; otherwise it maps to
 * the general message.
 */
package com.oblevex.justinmobile.sdk.exceptions;

import android.util.SparseArray;

/**
 * Mapping from a Justin error code to a human readable error message used in the SDK.
 * The only available method of the class is "MapJustinException".
 */
public final class JustinErrorMessages {

    //region Justin error messages

    // region error 400 - errors related to the internal process of the SDK and connection to phone and card
    private static final String CONNECTION_GENERAL_ERROR_MESSAGE                   = "A general error has occurred";
    /**
     * These constants are private, so outside this class the text is reachable only through
     * MapJustinException.
     */
    private static final String PROCESS_ALREADY_RUNNING_ERROR_MESSAGE              = "Process already running";
    private static final String INCORRECT_MOBILE_KEY_DATA_ERROR_MESSAGE            = "Provided binary information for the Mobile Key is not valid";
    private static final String BLUETOOTH_NOT_SUPPORTED_ERROR_MESSAGE              = "Bluetooth is not supported by the device";
    private static final String BLUETOOTH_FEATURE_NOT_ENABLED_ERROR_MESSAGE        = "Bluetooth feature is not enabled";
    private static final String BLUETOOTH_NOT_INITIALIZED_ERROR_MESSAGE            = "Bluetooth is not activated or is not ready yet";
    private static final String DISCONNECTED_GATT_SERVER_ERROR_MESSAGE             = "GATT (Generic Attribute Profile) server disconnected";
    private static final String OPERATION_CANCELLED_ERROR_MESSAGE                  = "The operation has been cancelled";
    private static final String NO_SERVICES_FOUND_ERROR_MESSAGE                    = "The search of services has returned zero results";
    private static final String TIMEOUT_REACHED_ERROR_MESSAGE                      = "Timeout has been reached";
    private static final String INVALID_SERVICE_CHARACTERISTICS_ERROR_MESSAGE      = "Invalid characteristics found in the service";
    /**
     * Paired with INVALID_PROTOCOL_VERSION_ERROR (412); per its text, it reports a protocol
     * version from the lock that this SDK cannot work with.
     */
    private static final String INVALID_PROTOCOL_VERSION_ERROR_MESSAGE             = "The lock has returned a protocol version that the current SDK version is not compatible with";
    private static final String INVALID_DATA_RECEIVED_ERROR_MESSAGE                = "Invalid data received in the secure protocol process";
    private static final String AUTHENTICATION_FAILED_ERROR_MESSAGE                = "An authentication error has occurred between the mobile phone and the lock";

    // endregion

    // region error 500 - errors related to configuration

    private static final String BLUETOOTH_SERVICE_NOT_FOUND_ERROR_MESSAGE          = "Bluetooth service cannot be loaded or found. Check it is properly declared in the AndroidManifest.xml file";
    /**
     * The coarse-location pair (501, 502) and the fine-location pair (504, 505) differ only in
     * permission level and in the Android release named in the text.
     * HCE_FEATURE_NOT_AVAILABLE_ERROR (503) sits between them in code order.
     */
    private static final String COARSE_LOCATION_PERMISSION_DENIED_ERROR_MESSAGE    = "Coarse permission not granted when it is required since Android 6.0 (target SDK 23)";
    private static final String COARSE_LOCATION_NOT_ENABLED_ERROR_MESSAGE          = "Coarse location not enabled when it is necessary since Android 6.0 (target SDK 23)";
    private static final String HCE_FEATURE_NOT_AVAILABLE_ERROR_MESSAGE            = "No NFC Host Card Emulation available in host";
    private static final String FINE_LOCATION_PERMISSION_DENIED_ERROR_MESSAGE      = "Fine permission not granted when it is required since Android 10.0 (target SDK 29)";
    private static final String FINE_LOCATION_NOT_ENABLED_ERROR_MESSAGE            = "Fine location not enabled when it is necessary since Android 10.0 (target SDK 29)";
    //endregion

    //endregion

    private static final SparseArray<String> dictionaryJustinErrorResult = new SparseArray<String>();

    static {
        // region error 400
        dictionaryJustinErrorResult.put(JustinErrorCodes.CONNECTION_GENERAL_ERROR, CONNECTION_GENERAL_ERROR_MESSAGE);
        // Each put stores the message under the integer code itself. A second put under a code
        // already present replaces the first message, so code values must stay distinct or a
        // message is lost.
        dictionaryJustinErrorResult.put(JustinErrorCodes.PROCESS_ALREADY_RUNNING_ERROR, PROCESS_ALREADY_RUNNING_ERROR_MESSAGE);
        dictionaryJustinErrorResult.put(JustinErrorCodes.INCORRECT_MOBILE_KEY_DATA_ERROR, INCORRECT_MOBILE_KEY_DATA_ERROR_MESSAGE);
        dictionaryJustinErrorResult.put(JustinErrorCodes.BLUETOOTH_NOT_SUPPORTED_ERROR, BLUETOOTH_NOT_SUPPORTED_ERROR_MESSAGE);
        dictionaryJustinErrorResult.put(JustinErrorCodes.BLUETOOTH_FEATURE_NOT_ENABLED_ERROR, BLUETOOTH_FEATURE_NOT_ENABLED_ERROR_MESSAGE);
        dictionaryJustinErrorResult.put(JustinErrorCodes.BLUETOOTH_NOT_INITIALIZED_ERROR, BLUETOOTH_NOT_INITIALIZED_ERROR_MESSAGE);
        dictionaryJustinErrorResult.put(JustinErrorCodes.DISCONNECTED_GATT_SERVER_ERROR, DISCONNECTED_GATT_SERVER_ERROR_MESSAGE);
        dictionaryJustinErrorResult.put(JustinErrorCodes.OPERATION_CANCELLED_ERROR, OPERATION_CANCELLED_ERROR_MESSAGE);
        // There is no entry for 408 because JustinErrorCodes declares no 408, so the region 400
        // codes here are 400 to 407 and 409 to 414, fourteen in all.
        dictionaryJustinErrorResult.put(JustinErrorCodes.NO_SERVICES_FOUND_ERROR, NO_SERVICES_FOUND_ERROR_MESSAGE);
        dictionaryJustinErrorResult.put(JustinErrorCodes.TIMEOUT_REACHED_ERROR, TIMEOUT_REACHED_ERROR_MESSAGE);
        dictionaryJustinErrorResult.put(JustinErrorCodes.INVALID_SERVICE_CHARACTERISTICS_ERROR, INVALID_SERVICE_CHARACTERISTICS_ERROR_MESSAGE);
        dictionaryJustinErrorResult.put(JustinErrorCodes.INVALID_PROTOCOL_VERSION_ERROR, INVALID_PROTOCOL_VERSION_ERROR_MESSAGE);
        dictionaryJustinErrorResult.put(JustinErrorCodes.INVALID_DATA_RECEIVED_ERROR, INVALID_DATA_RECEIVED_ERROR_MESSAGE);
        dictionaryJustinErrorResult.put(JustinErrorCodes.AUTHENTICATION_FAILED_ERROR, AUTHENTICATION_FAILED_ERROR_MESSAGE);
        // endregion

        // region error 500
        dictionaryJustinErrorResult.put(JustinErrorCodes.BLUETOOTH_SERVICE_NOT_FOUND_ERROR, BLUETOOTH_SERVICE_NOT_FOUND_ERROR_MESSAGE);
        // The region 500 entries cover codes 500 to 505, all six configuration codes.
        dictionaryJustinErrorResult.put(JustinErrorCodes.COARSE_LOCATION_PERMISSION_DENIED_ERROR, COARSE_LOCATION_PERMISSION_DENIED_ERROR_MESSAGE);
        dictionaryJustinErrorResult.put(JustinErrorCodes.COARSE_LOCATION_NOT_ENABLED_ERROR, COARSE_LOCATION_NOT_ENABLED_ERROR_MESSAGE);
        dictionaryJustinErrorResult.put(JustinErrorCodes.HCE_FEATURE_NOT_AVAILABLE_ERROR, HCE_FEATURE_NOT_AVAILABLE_ERROR_MESSAGE);
        dictionaryJustinErrorResult.put(JustinErrorCodes.FINE_LOCATION_PERMISSION_DENIED_ERROR, FINE_LOCATION_PERMISSION_DENIED_ERROR_MESSAGE);
        dictionaryJustinErrorResult.put(JustinErrorCodes.FINE_LOCATION_NOT_ENABLED_ERROR, FINE_LOCATION_NOT_ENABLED_ERROR_MESSAGE);
        // endregion
    }

    /**
     * Returns the message corresponding to a code used on error.
     *
     * @param errorCode a possible error code used on JUSTIN SDK. You can obtain a list of these error codes
     *                  on the 'JustinErrorCodes' interface.
     */
    public static String MapJustinException(final int errorCode) {
        // indexOfKey returns a negative value when the code has no entry, and the general-error
        // message is returned in its place. For example, MapJustinException(408) or
        // MapJustinException(0) yields "A general error has occurred", while 410 yields "Timeout
        // has been reached". Since the 400 entry is always put in the static block, the method
        // returns a non-null message for any int.
        return dictionaryJustinErrorResult.indexOfKey(errorCode) < 0 ?
                dictionaryJustinErrorResult.get(JustinErrorCodes.CONNECTION_GENERAL_ERROR)
                : dictionaryJustinErrorResult.get(errorCode);
    }
}
