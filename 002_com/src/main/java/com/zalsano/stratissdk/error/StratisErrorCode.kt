/*
 * Codes carried by each StratisError that ErrorAggregator builds from network, discovery and
 * activation errors.
 */
package com.zalsano.stratissdk.error

/**
 * Enumerates domain specific errors for the StratisSDK.
 */
enum class StratisErrorCode {
    /**
     * Fallback code for any error those mappings don't match.
     */
    UNKNOWN,
    EMPTY_DEVICE_LIST_PROVIDED,
    BLUETOOTH_POWERED_OFF,
    BLUETOOTH_PERMISSIONS_REQUIRED,
    BLUETOOTH_SCAN_FAILED,
    DEVICE_ACTIVATION_FAILED,
    DEVICE_ACTIVATION_UNSUPPORTED,
    DEVICE_DISCOVERY_FAILED,
    DEVICE_DISCOVERY_REQUIRED,
    USER_UNAUTHORIZED,
    SERVER_ERROR,
    NOT_FOUND,
    FORBIDDEN
}
