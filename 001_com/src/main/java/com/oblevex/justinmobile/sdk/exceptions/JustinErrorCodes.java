package com.oblevex.justinmobile.sdk.exceptions;

/**
 * This class contains all error codes used in the SDK.
 * When there is exception on the sdk, the code may correspond to one of these.
 */
public interface JustinErrorCodes {

    // region error 400 - errors related to the internal process of the SDK and connection to phone and card

    /**
     * A general error has occurred.
     */
    public static final int CONNECTION_GENERAL_ERROR                   = 400;

    /**
     * A process is already running.
     */
    public static final int PROCESS_ALREADY_RUNNING_ERROR              = 401;

    /**
     * Incorrect data format in the mobile key.
     */
    public static final int INCORRECT_MOBILE_KEY_DATA_ERROR            = 402;

    /**
     * Bluetooth is not supported by the device.
     */
    public static final int BLUETOOTH_NOT_SUPPORTED_ERROR              = 403;

    /**
     * Bluetooth feature is not enabled.
     */
    public static final int BLUETOOTH_FEATURE_NOT_ENABLED_ERROR        = 404;

    /**
     * Bluetooth is not activated or the service is not ready yet.
     */
    public static final int BLUETOOTH_NOT_INITIALIZED_ERROR            = 405;

    /**
     * GATT (Generic Attribute Profile) Server disconnected.
     */
    public static final int DISCONNECTED_GATT_SERVER_ERROR             = 406;

    /**
     * Operation cancelled.
     */
    public static final int OPERATION_CANCELLED_ERROR                  = 407;

    /**
     * Services not found on the device.
     */
    public static final int NO_SERVICES_FOUND_ERROR                    = 409;

    /**
     * Timeout reached.
     */
    public static final int TIMEOUT_REACHED_ERROR                      = 410;

    /**
     * Invalid service characteristics.
     */
    public static final int INVALID_SERVICE_CHARACTERISTICS_ERROR      = 411;

    /**
     * Invalid version to use with protocol.
     */
    public static final int INVALID_PROTOCOL_VERSION_ERROR             = 412;

    /**
     * Invalid data received.
     */
    public static final int INVALID_DATA_RECEIVED_ERROR                = 413;

    /**
     * An authentication error has occurred.
     */
    public static final int AUTHENTICATION_FAILED_ERROR                = 414;

    // endregion

    // region error 500 - errors related to configuration

    /**
     * Bluetooth service cannot be loaded. Make sure the SDK Service is declared properly in the manifest.
     */
    public static final int BLUETOOTH_SERVICE_NOT_FOUND_ERROR          = 500;

    /**
     * Coarse location permission has been denied by user.
     */
    public static final int COARSE_LOCATION_PERMISSION_DENIED_ERROR    = 501;

    /**
     * Coarse location is not enabled.
     */
    public static final int COARSE_LOCATION_NOT_ENABLED_ERROR          = 502;

    /**
     * Host card emulation feature is not available.
     */
    public static final int HCE_FEATURE_NOT_AVAILABLE_ERROR            = 503;

    /**
     * Fine location permission has been denied by user.
     */
    public static final int FINE_LOCATION_PERMISSION_DENIED_ERROR      = 504;

    /**
     * Fine location is not enabled.
     */
    public static final int FINE_LOCATION_NOT_ENABLED_ERROR            = 505;

    // endregion
}
