/*
 * Enumerates the events that mark the stages of a device activation.
 */
package com.zalsano.stratissdk.listener

enum class DeviceActivationEvent {
    STARTED,
    PRESENT_DEVICE_TO_LOCK,
    COMPLETE
}
