package com.zalsano.stratissdk.constants

/**
 * The operation an Engage connection is in the middle of.
 */
internal enum class OperationState {
    NoOperation,
    DataTransfer,
    UnlockCommandSent,
    ResetCommandSent
}
