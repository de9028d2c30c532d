/*
 * Checks that ErrorAggregator.mapToPublicError turns each internal error class into the
 * StratisErrorCode that callers of the SDK see, in three groups: network, discovery and
 * activation. Each assertion builds one internal error, maps it and reads the result's code. In a
 * few cases it also reads the message, which the aggregator either forwards unchanged or replaces
 * with fixed public text. The aggregator keeps no state between calls that these tests rely on.
 */
package com.zalsano.stratissdk

import com.zalsano.stratissdk.error.AccessCoarseLocationNotEnabledError
import com.zalsano.stratissdk.error.AccessFineLocationNotEnabledError
import com.zalsano.stratissdk.error.ActivationFailed
import com.zalsano.stratissdk.error.BleConnectionFailed
import com.zalsano.stratissdk.error.BluetoothRadioPoweredOffError
import com.zalsano.stratissdk.error.DeviceActivationServiceError
import com.zalsano.stratissdk.error.DeviceNotDiscovered
import com.zalsano.stratissdk.error.DormaKabaDiscoveryError
import com.zalsano.stratissdk.error.ErrorAggregator
import com.zalsano.stratissdk.error.NetworkErrorForbidden
import com.zalsano.stratissdk.error.NetworkErrorInvalidResponse
import com.zalsano.stratissdk.error.NetworkErrorNotFound
import com.zalsano.stratissdk.error.NetworkErrorParseFailed
import com.zalsano.stratissdk.error.NetworkErrorRequestFailed
import com.zalsano.stratissdk.error.NetworkErrorServerError
import com.zalsano.stratissdk.error.NetworkErrorUnauthorized
import com.zalsano.stratissdk.error.NetworkErrorUnknown
import com.zalsano.stratissdk.error.ScanError
import com.zalsano.stratissdk.error.StratisErrorCode
import com.zalsano.stratissdk.error.UnsupportedDevice
import org.junit.Assert.assertEquals
import org.junit.Test

class ErrorAggregatorTest {
    private val aggregator = ErrorAggregator()

    @Test
    fun networkErrorsMapToTheirPublicCodes() {
        // The "x" messages are never asserted in this test, so these lines pin only the mapped
        // code, whatever message the public error ends up with.
        assertEquals(StratisErrorCode.USER_UNAUTHORIZED, aggregator.mapToPublicError(NetworkErrorUnauthorized("x")).code)
        assertEquals(StratisErrorCode.FORBIDDEN, aggregator.mapToPublicError(NetworkErrorForbidden("x")).code)
        assertEquals(StratisErrorCode.NOT_FOUND, aggregator.mapToPublicError(NetworkErrorNotFound("x")).code)
        // Four different internal failures all collapse into SERVER_ERROR. The loop checks each
        // one, so a new member of this group only needs to be added to the list.
        for (e in listOf(NetworkErrorInvalidResponse("x"), NetworkErrorRequestFailed("x"), NetworkErrorServerError("x"), NetworkErrorParseFailed("x"))) {
            assertEquals(StratisErrorCode.SERVER_ERROR, aggregator.mapToPublicError(e).code)
        }
        // UNKNOWN is also the code the other tests expect for errors with no mapping of their own,
        // so this code alone does not say which internal error occurred.
        assertEquals(StratisErrorCode.UNKNOWN, aggregator.mapToPublicError(NetworkErrorUnknown("x")).code)
    }

    @Test
    fun discoveryErrorsMapToTheirPublicCodes() {
        // ScanError carries a message, while the Bluetooth-off and location errors take none, so
        // those public errors can get their codes only from their type.
        assertEquals(StratisErrorCode.BLUETOOTH_SCAN_FAILED, aggregator.mapToPublicError(ScanError("x")).code)
        assertEquals(StratisErrorCode.BLUETOOTH_POWERED_OFF, aggregator.mapToPublicError(BluetoothRadioPoweredOffError()).code)
        assertEquals(StratisErrorCode.BLUETOOTH_PERMISSIONS_REQUIRED, aggregator.mapToPublicError(AccessCoarseLocationNotEnabledError()).code)
        assertEquals(StratisErrorCode.DEVICE_DISCOVERY_FAILED, aggregator.mapToPublicError(DormaKabaDiscoveryError("x")).code)
        // a missing fine-location permission has no public code of its own
        assertEquals(StratisErrorCode.UNKNOWN, aggregator.mapToPublicError(AccessFineLocationNotEnabledError()).code)
    }

    @Test
    fun activationErrorsKeepTheServiceMessageWhereForwarded() {
        // ActivationFailed forwards its message unchanged: "lock jammed" goes in and "lock jammed"
        // comes out as the public message.
        val failed = aggregator.mapToPublicError(ActivationFailed("lock jammed"))
        assertEquals(StratisErrorCode.DEVICE_ACTIVATION_FAILED, failed.code)
        assertEquals("lock jammed", failed.message)
        // BleConnectionFailed shares DEVICE_ACTIVATION_FAILED with ActivationFailed. Its message
        // is not asserted, so this test does not fix whether "gatt 8" reaches the caller.
        assertEquals(StratisErrorCode.DEVICE_ACTIVATION_FAILED, aggregator.mapToPublicError(BleConnectionFailed("gatt 8")).code)
        val undiscovered = aggregator.mapToPublicError(DeviceNotDiscovered("scan first"))
        assertEquals(StratisErrorCode.DEVICE_DISCOVERY_REQUIRED, undiscovered.code)
        assertEquals("scan first", undiscovered.message)
        // This is the opposite case to ActivationFailed: the message "internal" is replaced by
        // fixed public text, so any change to that wording breaks the next assertion.
        val unsupported = aggregator.mapToPublicError(UnsupportedDevice("internal"))
        assertEquals(StratisErrorCode.DEVICE_ACTIVATION_UNSUPPORTED, unsupported.code)
        assertEquals("The device type cannot be activated.", unsupported.message)
        // DeviceActivationServiceError falls through to UNKNOWN even when its message names a
        // cause. Only the code is asserted here.
        assertEquals(StratisErrorCode.UNKNOWN, aggregator.mapToPublicError(DeviceActivationServiceError("Bluetooth not enabled.")).code)
    }
}
