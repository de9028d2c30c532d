package com.zalsano.stratissdk.dormaKaba.vendor

/**
 * Messages for the error codes a DormaKaba lock reports when it denies access.
 */
internal val userFriendlyErrors: Map<Int, String> = mapOf(
    0x01 to "The key is not valid for this lock",
    0x02 to "The key has expired",
    0x03 to "The key is not valid at this time",
    0x04 to "The lock is blocked",
    0x05 to "The lock's battery is too low to open"
)
