/*
 * Discovery failures are subclasses of one base exception, so callers can catch the base class.
 * The radio and location errors carry no message.
 */
package com.zalsano.stratissdk.error

/**
 * Errors of device discovery; ErrorAggregator maps them to public StratisErrors.
 */
open class DeviceDiscoveryServiceError(message: String? = null) : Exception(message)

class ScanError(message: String) : DeviceDiscoveryServiceError(message)
class BluetoothRadioPoweredOffError : DeviceDiscoveryServiceError()
class AccessCoarseLocationNotEnabledError : DeviceDiscoveryServiceError()
class AccessFineLocationNotEnabledError : DeviceDiscoveryServiceError()
class DormaKabaDiscoveryError(message: String) : DeviceDiscoveryServiceError(message)
