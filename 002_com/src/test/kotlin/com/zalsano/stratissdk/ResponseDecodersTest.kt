/*
 * Checks the JSON decoders the SDK uses for server responses, running under Robolectric.
 * StratisLockDecoder picks a lock subclass from each lock's unlock_technology string and fills it
 * from the lock object, its "meta" object and, for some lock types, fields at the top level of the
 * response. The lock() helper builds one lock object that the lock tests splice into a response.
 * Any bad lock, a missing "locks" key or text that is not JSON makes the whole decode throw
 * NetworkErrorParseFailed. ResponseDecoder reads a status and an optional message, and
 * DormaKabaDeviceRegistrationResponseDecoder returns only the token.
 */
package com.zalsano.stratissdk

import com.zalsano.stratissdk.error.NetworkErrorParseFailed
import com.zalsano.stratissdk.model.lock.BrivoBLELock
import com.zalsano.stratissdk.model.lock.BrivoOnlineLock
import com.zalsano.stratissdk.model.lock.DormaKabaLock
import com.zalsano.stratissdk.model.lock.EngageLock
import com.zalsano.stratissdk.model.lock.SaltoBLELock
import com.zalsano.stratissdk.network.decoding.DormaKabaDeviceRegistrationResponseDecoder
import com.zalsano.stratissdk.network.decoding.ResponseDecoder
import com.zalsano.stratissdk.network.decoding.StratisLockDecoder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// the SDK alone, without the app's Application class
@Config(application = android.app.Application::class)
class ResponseDecodersTest {

    /**
     * extra is spliced into the lock object right after unlock_technology, and meta right after
     * serial_number inside "meta", so each must start with a comma or the JSON breaks. For
     * example, lock("5", "DormaKaba (BLE)") gives model "M-5", name "N-5" and serial "s-5", and
     * every lock gets unit_id 3101.
     */
    private fun lock(id: String, technology: String, extra: String = "", meta: String = "") =
        """{"id":"$id","model":"M-$id","name":"N-$id","unlock_technology":"$technology"$extra,
           "meta":{"resident_lock":true,"unit_name":"101","unit_id":3101,"serial_number":"s-$id"$meta}}"""

    @Test
    fun eachTechnologyDecodesToItsLockWithItsKeys() {
        // brivo_ble_credential and brivo_user_id sit at the top level next to "locks". The test
        // expects them copied into the BrivoBLELock, whose own JSON adds only access_point_id in
        // meta.
        val json = """{"brivo_ble_credential":"cred","brivo_user_id":"4242","locks":[
            ${lock("1", "Salto (BLE)", ""","salto_binary_key_data":"KEY","salto_installation_id":"INST"""")},
            ${lock("2", "Brivo (BLE)", meta = ""","access_point_id":"7101"""")},
            ${lock("3", "ENGAGE (BLE)", meta = ""","unlock_command":{"seqNum":4,"prefetch":true,"svrCmds":["a","b"]}""")},
            ${lock("4", "Brivo (Online)", meta = ""","access_point_id":"7104"""")},
            ${lock("5", "DormaKaba (BLE)")}]}"""
        // allLocks is turned into a list and indexed by position, so this test relies on the
        // decoder keeping the order of the JSON array.
        val locks = StratisLockDecoder().decodeResponse(json).allLocks.toList()

        val salto = locks[0] as SaltoBLELock
        assertEquals("KEY", salto.saltoBinaryKeyData)
        assertEquals("INST", salto.saltoInstallationID)
        // isActionable comes straight from decoding, with no scan: it is true for the SaltoBLELock
        // here but false for the DormaKabaLock checked below.
        assertTrue(salto.isActionable)
        val brivo = locks[1] as BrivoBLELock
        assertEquals("cred", brivo.credential)
        assertEquals("4242", brivo.brivoUserID)
        assertEquals("7101", brivo.metaData.accessPointID)
        assertEquals("1", salto.identifier)
        assertEquals("M-1", salto.model)
        assertEquals("N-1", salto.name)
        val engage = locks[2] as EngageLock
        // seqNum 4 and svrCmds ["a","b"] come from the unlock_command object nested in meta.
        // prefetch is supplied but not asserted.
        assertEquals(4, engage.metaData.unlockCommand!!.seqNum)
        assertArrayEquals(arrayOf("a", "b"), engage.metaData.unlockCommand!!.svrCmds)
        // Lock 3's meta has no access_point_id, and the decoder yields null for it instead of
        // failing.
        assertNull(engage.metaData.accessPointID)
        assertEquals("7104", (locks[3] as BrivoOnlineLock).metaData.accessPointID)
        assertFalse((locks[4] as DormaKabaLock).isActionable)
        // serialNumber and unitId are read through the base type without a cast, because every
        // lock's metaData carries them.
        assertEquals("s-5", locks[4].metaData.serialNumber)
        assertEquals(3101, locks[4].metaData.unitId)
    }

    @Test
    fun aBadLockOrResponseFailsTheWholeDecode() {
        val decoder = StratisLockDecoder()
        // The first lock is valid, but the second has an unknown technology string, so the decode
        // throws and returns no partial list.
        val unknown = assertThrows(NetworkErrorParseFailed::class.java) {
            decoder.decodeResponse("""{"locks":[${lock("1", "Brivo (Online)")}, ${lock("2", "Yale (BLE)")}]}""")
        }
        // The decoder's error text must keep this prefix, or this assertion fails.
        assertTrue(unknown.message!!.startsWith("parseLockResponse failed"))
        // Brivo BLE keys come from the response, not the lock
        assertThrows(NetworkErrorParseFailed::class.java) {
            // The same two Brivo fields placed inside the lock object instead of at the top level
            // make the decode fail.
            decoder.decodeResponse("""{"locks":[${lock("1", "Brivo (BLE)", ""","brivo_ble_credential":"c","brivo_user_id":"1"""")}]}""")
        }
        // A misspelled "lock" key fails the decode, while an empty "locks" array (two lines below)
        // succeeds with no locks.
        assertThrows(NetworkErrorParseFailed::class.java) { decoder.decodeResponse("""{"lock":[]}""") }
        assertThrows(NetworkErrorParseFailed::class.java) { decoder.decodeResponse("not json") }
        assertTrue(decoder.decodeResponse("""{"locks":[]}""").allLocks.isEmpty())
    }

    @Test
    fun statusAndTokenDecoders() {
        // status 200 is given as a number and "403" as a string; both are accepted. When
        // status_msg is missing, statusMessage is the empty string, not null.
        val ok = ResponseDecoder().decodeResponse("""{"status":200}""")
        assertTrue(ok.isSuccess)
        assertEquals("", ok.statusMessage)
        val refused = ResponseDecoder().decodeResponse("""{"status":"403","status_msg":"no"}""")
        assertFalse(refused.isSuccess)
        assertEquals("no", refused.statusMessage)
        // A missing status fails the decode, and so does a status that is not a number, such as
        // "ok".
        assertThrows(NetworkErrorParseFailed::class.java) { ResponseDecoder().decodeResponse("""{"status_msg":"ok"}""") }
        assertThrows(NetworkErrorParseFailed::class.java) { ResponseDecoder().decodeResponse("""{"status":"ok"}""") }

        // The token decoder returns the token string itself. Without "token" it throws even when
        // the status is 200.
        assertEquals("t-1", DormaKabaDeviceRegistrationResponseDecoder().decodeResponse("""{"status":200,"token":"t-1"}"""))
        assertThrows(NetworkErrorParseFailed::class.java) { DormaKabaDeviceRegistrationResponseDecoder().decodeResponse("""{"status":200}""") }
    }
}
