package com.zalsano.stratissdk.error

/**
 * Errors of device activation; ErrorAggregator maps them to public StratisErrors.
 */
open class DeviceActivationServiceError(message: String) : Exception(message)

class ActivationFailed(message: String) : DeviceActivationServiceError(message)
class BleConnectionFailed(message: String) : DeviceActivationServiceError(message)
class DeviceNotDiscovered(message: String) : DeviceActivationServiceError(message)
class UnsupportedDevice(message: String) : DeviceActivationServiceError(message)
