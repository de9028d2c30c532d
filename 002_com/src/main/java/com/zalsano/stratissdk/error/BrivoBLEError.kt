package com.zalsano.stratissdk.error

/**
 * Why a Brivo BLE exchange with a lock ended without an unlock.
 */
open class BrivoBLEError(message: String? = null) : Exception(message)

class NoTransmission : BrivoBLEError("No response from the lock.")
class RetryFailed(message: String) : BrivoBLEError(message)
class OutOfRetries(message: String) : BrivoBLEError(message)
