package com.zalsano.stratissdk.error

/**
 * The public error the SDK reports to its listeners.
 *
 * @property code What went wrong, in the SDK's error domain.
 */
open class StratisError(val code: StratisErrorCode, message: String?) : Exception(message)
