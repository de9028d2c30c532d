/*
 * Drives a BrivoConnection while nothing answers and checks its timeouts on Robolectric's main
 * looper. The first timeout resends the command and starts a new timeout. Only the second timeout
 * reports a NoTransmission error to the listener.
 */
package com.zalsano.stratissdk

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.zalsano.stratissdk.ble.connection.BrivoConnection
import com.zalsano.stratissdk.ble.connection.BrivoConnectionListener
import com.zalsano.stratissdk.ble.manager.BLEPeripheralManager
import com.zalsano.stratissdk.error.BrivoBLEError
import com.zalsano.stratissdk.error.NoTransmission
import com.zalsano.stratissdk.model.lock.BrivoBLELock
import com.zalsano.stratissdk.model.lock.StratisLockMetadata
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
// the SDK alone, without the app's Application class
@Config(application = android.app.Application::class)
class BrivoConnectionRetryTest {

    @Test
    fun anUnansweredCommandIsSentOnceMoreThenReportedAsNoTransmission() {
        val lock = BrivoBLELock(null, "m", "id", "101", false,
            StratisLockMetadata("", true, "s", 3101, "101", null, "", "7101"), "cred", "4242")
        // The peripheral manager runs on the Robolectric application. No lock answers here, so
        // only the timeouts move the connection forward.
        val connection = BrivoConnection(lock, BLEPeripheralManager(RuntimeEnvironment.getApplication()))
        val errors = mutableListOf<BrivoBLEError>()
        connection.brivoConnectionListener = object : BrivoConnectionListener {
            override fun brivoConnectionActivatedLock(connection: BrivoConnection, lock: BrivoBLELock) {}
            // Only disconnection errors are recorded; the activation callback does nothing.
            override fun brivoConnectionDisconnectedFromLock(connection: BrivoConnection, lock: BrivoBLELock, error: BrivoBLEError) {
                errors.add(error)
            }
        }

        connection.sendServerCommand()
        // Kept so the test can compare by identity after the first timeout.
        val firstTimeout = connection.timeoutSequence
        // Six seconds of looper time let the first timeout fire. Both assertions rely on each
        // timeout fitting within such a span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000))
        // the first timeout resends the command: a new timeout runs and nothing is reported yet
        assertTrue(errors.isEmpty())
        assertTrue(connection.timeoutSequence !== firstTimeout)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000))
        // Exactly one error arrives after the second span. The resend's timeout reports once and
        // does not resend again.
        assertEquals(1, errors.size)
        assertTrue(errors[0] is NoTransmission)
    }
}
