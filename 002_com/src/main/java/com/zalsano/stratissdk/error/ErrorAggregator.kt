package com.zalsano.stratissdk.error

/**
 * Responsible for funneling service layer errors into the StratisSDK error domain. Handles
 * network, discovery service, and activation service errors.
 */
internal class ErrorAggregator {
    /**
     * Funnel NetworkError by mapping to a StratisError.
     *
     * @param error The NetworkError.
     * @return The corresponding StratisError.
     */
    internal fun mapToPublicError(error: NetworkError): StratisError {
        // The first matching branch wins. Invalid-response, request-failure, server and parse
        // errors all collapse to SERVER_ERROR, and any other subtype becomes UNKNOWN.
        return when (error) {
            is NetworkErrorUnauthorized -> StratisError(StratisErrorCode.USER_UNAUTHORIZED, "The user is not authorized.")
            is NetworkErrorForbidden -> StratisError(StratisErrorCode.FORBIDDEN, "Access is forbidden.")
            is NetworkErrorInvalidResponse, is NetworkErrorRequestFailed, is NetworkErrorServerError, is NetworkErrorParseFailed -> StratisError(StratisErrorCode.SERVER_ERROR, "The server is not responding as expected.")
            is NetworkErrorNotFound -> StratisError(StratisErrorCode.NOT_FOUND, "The resource is not found.")
            else -> StratisError(StratisErrorCode.UNKNOWN, "An unknown network error has occurred.")
        }
    }

    /**
     * Funnel DeviceDiscoveryServiceError by mapping to a StratisError.
     *
     * @param error The DeviceDiscoveryServiceError.
     * @return The corresponding StratisError.
     */
    internal fun mapToPublicError(error: DeviceDiscoveryServiceError): StratisError {
        // A missing coarse-location permission is reported to callers as
        // BLUETOOTH_PERMISSIONS_REQUIRED, not as a location error. Unlisted subtypes fall through
        // to UNKNOWN.
        return when (error) {
            is ScanError -> StratisError(StratisErrorCode.BLUETOOTH_SCAN_FAILED, "The BLE discovery process has failed.")
            is BluetoothRadioPoweredOffError -> StratisError(StratisErrorCode.BLUETOOTH_POWERED_OFF, "The user has likely turned off their bluetooth.")
            is AccessCoarseLocationNotEnabledError -> StratisError(StratisErrorCode.BLUETOOTH_PERMISSIONS_REQUIRED, "The user needs to give the app bluetooth permissions.")
            is DormaKabaDiscoveryError -> StratisError(StratisErrorCode.DEVICE_DISCOVERY_FAILED, "The DormaKaba discovery process has failed.")
            else -> StratisError(StratisErrorCode.UNKNOWN, "An unknown discovery error has occurred.")
        }
    }

    /**
     * Funnel DeviceActivationServiceError by mapping to a StratisError.
     *
     * @param error The DeviceActivationServiceError.
     * @return The corresponding StratisError.
     */
    internal fun mapToPublicError(error: DeviceActivationServiceError): StratisError {
        // Activation and BLE connection failures, and missing discovery, forward the service
        // error's own message. UnsupportedDevice and unknown cases use fixed text instead.
        return when (error) {
            is ActivationFailed, is BleConnectionFailed -> StratisError(StratisErrorCode.DEVICE_ACTIVATION_FAILED, error.message)
            is DeviceNotDiscovered -> StratisError(StratisErrorCode.DEVICE_DISCOVERY_REQUIRED, error.message)
            is UnsupportedDevice -> StratisError(StratisErrorCode.DEVICE_ACTIVATION_UNSUPPORTED, "The device type cannot be activated.")
            else -> StratisError(StratisErrorCode.UNKNOWN, "An unknown activation error has occurred.")
        }
    }
}
