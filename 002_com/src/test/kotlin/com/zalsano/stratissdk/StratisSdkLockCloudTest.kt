/*
 * Drives StratisSDK through its public calls against a LockCloud server started once for the whole
 * class. It fetches locks, discovers them and activates them, and it also covers the error paths.
 * Every listener callback, and the session callback in the last test, is turned into one item on a
 * shared blocking queue. Each test reads those items in order with next(), so the assertions fix
 * both which callbacks arrive and their sequence. Robolectric shadows grant location permissions,
 * switch the Bluetooth adapter on and feed scan results. TelmerexMobileSdkManager's static setters
 * supply the key files and the room of the lock in range.
 */
package com.zalsano.stratissdk

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import com.telmerex.mobile.sdk.api.TelmerexMobileSdkManager
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFile
import com.zalsano.stratissdk.ble.connection.EngageConnection
import com.zalsano.stratissdk.ble.manager.BLEPeripheralManager
import com.zalsano.stratissdk.ble.session.EngageUnlockSession
import com.zalsano.stratissdk.constants.ServerEnvironment
import com.zalsano.stratissdk.error.StratisError
import com.zalsano.stratissdk.error.StratisErrorCode
import com.zalsano.stratissdk.listener.DeviceActivationEvent
import com.zalsano.stratissdk.listener.StratisDeviceAccessListener
import com.zalsano.stratissdk.listener.StratisDeviceActivationListener
import com.zalsano.stratissdk.listener.StratisDeviceDiscoveryListener
import com.zalsano.stratissdk.model.Configuration
import com.zalsano.stratissdk.model.lock.BrivoOnlineLock
import com.zalsano.stratissdk.model.lock.DormaKabaLock
import com.zalsano.stratissdk.model.lock.EngageLock
import com.zalsano.stratissdk.model.lock.StratisLock
import com.zalsano.stratissdk.model.lock.StratisLockMetadata
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.lockcloud.LockCloud
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Unlocking from the SDK's public calls: fetch the property's locks from the lock cloud, discover the
 * actionable ones, activate them (Brivo online through the cloud, DormaKaba through the vendor SDK).
 */
@RunWith(RobolectricTestRunner::class)
// the SDK alone, without the app's Application class
@Config(application = android.app.Application::class)
class StratisSdkLockCloudTest {
    /**
     * All tests share the cloud, so a test that changes its state (setOffline) must restore it in
     * a finally block.
     */
    companion object {
        /** Reached by settings only: the test hosts file and trust store (surefire's argLine). */
        lateinit var cloud: LockCloud

        @JvmStatic @BeforeClass
        fun startCloud() {
            cloud = LockCloud.start(443)
        }

        @JvmStatic @AfterClass
        fun stopCloud() = cloud.stop()
    }

    /**
     * Items on the queue are a List<StratisLock>, a StratisError, the string "completed", a
     * DeviceActivationEvent, or an "<event> <code> <message>" string, and the tests compare
     * against exactly these shapes.
     */
    private val events = LinkedBlockingQueue<Any>()

    /**
     * Listener is an inner class, so each new instance, whether set on the SDK or on a lock,
     * writes to the same queue.
     */
    private inner class Listener : StratisDeviceAccessListener, StratisDeviceDiscoveryListener, StratisDeviceActivationListener {
        override fun stratisDeviceAccessRequestCompleted(stratisSDK: StratisSDK, devices: Collection<StratisLock>, error: StratisError?) {
            // The error is queued in place of the devices, so a test reads exactly one item per
            // access request, success or failure.
            events.put(error ?: devices.toList())
        }
        override fun stratisDiscoveredDevices(stratisSDK: StratisSDK, devices: Collection<StratisLock>) { events.put(devices.toList()) }
        override fun stratisDiscoveryEncounteredError(stratisSDK: StratisSDK, error: StratisError) { events.put(error) }
        override fun stratisDiscoveryCompleted(stratisSDK: StratisSDK) { events.put("completed") }
        override fun stratisDeviceActivationDidPostEvent(device: StratisLock, event: DeviceActivationEvent, error: StratisError?) {
            // With an error the item becomes a string such as "COMPLETE DEVICE_ACTIVATION_FAILED
            // Access point offline", so a single equality check covers the event, the code and the
            // message.
            events.put(if (error == null) event else "$event ${error.code} ${error.message}")
        }
    }

    /**
     * Callbacks can arrive on other threads. The poll waits up to 20 s and then fails the test
     * instead of hanging.
     */
    private fun next(): Any = events.poll(20, TimeUnit.SECONDS) ?: throw AssertionError("no SDK event")

    private fun sdk(token: String = "stratis-token"): StratisSDK {
        val sdk = StratisSDK(RuntimeEnvironment.getApplication(), Configuration(ServerEnvironment.PROD, token, false, mapOf("app" to "test"), "p-97y9h6"))
        val listener = Listener()
        // No activation listener is set on the SDK; the activation tests attach a Listener to each
        // lock instead.
        sdk.deviceAccessListener = listener
        sdk.deviceDiscoveryListener = listener
        return sdk
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun locksAreFetchedDiscoveredAndActivated() {
        // Location permissions and the adapter are set before any SDK call, so discovery runs with
        // both granted and Bluetooth on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // The key file is stored under the registration token "dk-p-97y9h6", so a device
        // registered with that token receives it on sync. Its RoomNumber "102" is what
        // setReaderInRange must match for the key to be granted.
        TelmerexMobileSdkManager.putBackendFile("dk-p-97y9h6", TelmerexNeonFile(31020, mapOf("RoomNumber" to "102")))
        val sdk = sdk()

        sdk.fetchAccessibleDevices()
        val locks = next() as List<StratisLock>
        // This assertion fixes both the three ids the cloud returns and their order.
        assertEquals(listOf("lk-3101", "lk-3102", "lk-3103"), locks.map { it.identifier })

        // EngageLocks are left out, so this discovery covers only the BrivoOnlineLock and the
        // DormaKabaLock. The Engage path needs a scan advertisement and is tested separately.
        sdk.discoverActionableDevices(locks.filter { it !is com.zalsano.stratissdk.model.lock.EngageLock })
        // Brivo online locks are reported at once, DormaKaba locks after the vendor backend sync,
        // which may end (and complete the discovery) first
        val reported = listOf(next(), next(), next())
        assertTrue(reported.contains("completed"))
        val discovered = reported.filterIsInstance<List<StratisLock>>().flatten()
        // single() fails if either type is reported zero times or more than once across the lists.
        val brivo = discovered.filterIsInstance<BrivoOnlineLock>().single()
        val dormaKaba = discovered.filterIsInstance<DormaKabaLock>().single()
        assertTrue(brivo.isActionable && dormaKaba.isActionable)

        val listener = Listener()
        brivo.listener = listener
        brivo.activate()
        // Each activation posts STARTED twice before its outcome, and the test pins that count.
        assertEquals(DeviceActivationEvent.STARTED, next())
        assertEquals(DeviceActivationEvent.STARTED, next())
        assertEquals(DeviceActivationEvent.COMPLETE, next())
        // cloud.unlocks() records "<id> <technology>" for each unlock it served, which proves the
        // request reached the cloud and did not merely post COMPLETE.
        assertTrue(cloud.unlocks().contains("lk-3101 Brivo (Online)"))

        dormaKaba.listener = listener
        // The room must be set before activate(), because activateFile reads it once when called;
        // "102" matches the key file's RoomNumber.
        TelmerexMobileSdkManager.setReaderInRange("102")
        dormaKaba.activate()
        assertEquals(DeviceActivationEvent.STARTED, next())
        assertEquals(DeviceActivationEvent.STARTED, next())
        // For this lock, PRESENT_DEVICE_TO_LOCK comes between STARTED and COMPLETE, which the
        // BrivoOnlineLock sequence above does not include.
        assertEquals(DeviceActivationEvent.PRESENT_DEVICE_TO_LOCK, next())
        assertEquals(DeviceActivationEvent.COMPLETE, next())

        // another unit's lock in range refuses the key, with the lock's own reason
        TelmerexMobileSdkManager.setReaderInRange("104")
        dormaKaba.activate()
        assertEquals(DeviceActivationEvent.STARTED, next())
        assertEquals(DeviceActivationEvent.STARTED, next())
        assertEquals(DeviceActivationEvent.PRESENT_DEVICE_TO_LOCK, next())
        // A refusal arrives as COMPLETE carrying an error, not as a separate event.
        assertEquals("COMPLETE DEVICE_ACTIVATION_FAILED The key is not valid for this lock", next())
        // The room in range is static, so it is cleared here so that later tests start with no
        // lock in range.
        TelmerexMobileSdkManager.setReaderInRange(null)
    }

    /** The running BLE scan receives an Allegion advertisement of the lock with [serial] (3 bytes in hex). */
    private fun advertise(serial: String) {
        // serial is split into pairs, for example "e10331" into "e1", "03", "31", and each pair is
        // parsed as hex into one byte that is spread into the middle of the record. The other
        // bytes stay fixed.
        val record = byteArrayOf(6, 0x16, 0x0D, 0x18, *serial.chunked(2).map { it.toInt(16).toByte() }.toByteArray(), 4, 0xFF.toByte(), 0x3B, 0x01, 1)
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:FF:EE:00:00:03")
        // single() requires exactly one registered scan callback, so discovery must already have
        // started a scan that is still running.
        shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.single()
            .onScanResult(0, ScanResult(device, ScanRecord.parseFromBytes(record), -60, 0))
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun aScanThatSeesItsLockAtOnceLeavesTheNextScanItsFullTime() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val sdk = sdk()
        sdk.fetchAccessibleDevices()
        val engage = (next() as List<StratisLock>).filterIsInstance<EngageLock>()

        sdk.discoverActionableDevices(engage)
        advertise("e10331")
        // The advertisement yields the matching lock list right away and then "completed", without
        // waiting for the scan time to run out.
        assertEquals(engage, next())
        assertEquals("completed", next())

        // five seconds later the lock is looked for again; the first scan's 10 s cap passes meanwhile
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        sdk.discoverActionableDevices(engage)
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        // Nothing arrives by 11 s: the second scan is neither completed nor failed by the first
        // scan's time limit.
        assertNull(events.poll())
        advertise("e10331")
        assertEquals(engage, next())
        assertEquals("completed", next())
        // A final empty poll shows the second scan posts "completed" only once.
        assertNull(events.poll())
    }

    @Test
    fun aBrivoUnlockTheCloudAnswersAsFailedEndsWithAnError() {
        // An SDK is constructed before the hand-built lock is activated, although the test keeps
        // no reference to it.
        sdk()
        // The lock is built directly instead of being fetched. Its last metadata field, "7101", is
        // the access point that setOffline targets.
        val lock = BrivoOnlineLock("m", "lk-3101", "101", true, StratisLockMetadata("", true, "b10131", 3101, "101", null, "", "7101"))
        lock.listener = Listener()
        cloud.setOffline("7101", true)
        try {
            lock.activate()
            assertEquals(DeviceActivationEvent.STARTED, next())
            assertEquals(DeviceActivationEvent.STARTED, next())
            // The cloud's reason, "Access point offline", reaches the listener as the message of
            // DEVICE_ACTIVATION_FAILED.
            assertEquals("COMPLETE DEVICE_ACTIVATION_FAILED Access point offline", next())
        } finally {
            cloud.setOffline("7101", false)
        }
    }

    @Test
    fun aRefusedTokenReachesTheAccessListenerAsUnauthorized() {
        // The blank token " " is refused by the cloud, and the refusal arrives through the access
        // listener's error branch.
        val sdk = sdk(token = " ")
        sdk.fetchAccessibleDevices()
        val error = next() as StratisError
        assertEquals(StratisErrorCode.USER_UNAUTHORIZED, error.code)
        // No further item follows the error, such as an extra device list.
        assertNull(events.poll())
    }

    @Test
    fun anEngageLockThatDisconnectsBeforeActivatingEndsWithAnError() {
        // No cloud or SDK is involved: the lock, its Bluetooth device, the BLEPeripheralManager
        // and the session are all built directly.
        val lock = EngageLock(null, "m", "lk-3103", "103", false, StratisLockMetadata("", true, "s", 3103, "103", null, "", null))
        lock.bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:FF:EE:00:00:03")
        val manager = BLEPeripheralManager(RuntimeEnvironment.getApplication())
        val session = EngageUnlockSession(lock, manager)
        // This callback formats an error as "<event> <message>", with no code, unlike the
        // Listener.
        session.performUnlockSequence { event, error -> events.put(if (error == null) event else "$event ${error.message}") }
        assertEquals(DeviceActivationEvent.STARTED, next())

        // the lock drops the connection before it acknowledges the unlock
        session.engageConnectionDisconnectedFromLock(EngageConnection(lock, manager, session), lock)
        assertEquals("COMPLETE Lock disconnected before activation completed.", next())
    }
}
