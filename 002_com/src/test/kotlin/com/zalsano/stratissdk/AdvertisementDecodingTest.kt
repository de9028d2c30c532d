/*
 * Feeds hand-built BLE advertisements to the SDK's BLEAdvertisementDecoder. It checks which lock
 * kinds the decoder recognises, the serial number it reads from service data, and the power level
 * it reads from manufacturer data according to the version byte. It also checks that
 * EngageLock.usesSequenceNum follows the decoded version.
 */
package com.zalsano.stratissdk

import android.os.ParcelUuid
import android.util.ArrayMap
import android.util.SparseArray
import com.zalsano.stratissdk.ble.decoding.BLEAdvertisementDecoder
import com.zalsano.stratissdk.model.lock.EngageLock
import com.zalsano.stratissdk.model.lock.StratisLockMetadata
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
// the SDK alone, without the app's Application class
@Config(application = android.app.Application::class)
class AdvertisementDecodingTest {
    private val decoder = BLEAdvertisementDecoder()
    /**
     * The only entry sits under a random UUID. Its bytes 0A BC 12 come back as the serial number
     * "0abc12" whatever the UUID is.
     */
    private val serviceData = ArrayMap<ParcelUuid, ByteArray>().apply {
        put(ParcelUuid(UUID.randomUUID()), byteArrayOf(0x0A, 0xBC.toByte(), 0x12))
    }

    /**
     * Manufacturer data is keyed by company id, and each Int is cut to one byte.
     */
    private fun manufacturer(company: Int, vararg bytes: Int) =
        SparseArray<ByteArray>().apply { put(company, ByteArray(bytes.size) { bytes[it].toByte() }) }

    private fun engageLock() = EngageLock(model = "m", identifier = "id", name = "101",
        metaData = StratisLockMetadata("", true, "0abc12", 3101, "101", null, "", null))

    @Test
    fun allegionPowerLevelAndSecurityVersionFollowTheVersionByte() {
        // With version byte 1 the power level is the byte at index 4, which is 7 here. The same
        // bytes with version 2 give the byte at index 7, which is 9.
        val original = decoder.decodeAdvertisementData(null, serviceData, manufacturer(0x013B, 1, 0, 0, 0, 7, 0, 0, 9))!!
        assertEquals("0abc12", original.serialNumber)
        assertEquals(7.toByte(), original.powerLevel)
        val sequence = decoder.decodeAdvertisementData(null, serviceData, manufacturer(0x013B, 2, 0, 0, 0, 7, 0, 0, 9))!!
        assertEquals(9.toByte(), sequence.powerLevel)

        // The lock's metadata serial matches the decoded one. usesSequenceNum is false for the
        // version-1 advertisement and true for the version-2 one.
        val lock = engageLock()
        lock.advertisementData = original
        assertFalse(lock.usesSequenceNum())
        lock.advertisementData = sequence
        assertTrue(lock.usesSequenceNum())

        // too short for its version's index, or an unknown version: no power level
        assertEquals(0.toByte(), decoder.decodeAdvertisementData(null, serviceData, manufacturer(0x013B, 2, 0, 0, 0, 7))!!.powerLevel)
        assertEquals(0.toByte(), decoder.decodeAdvertisementData(null, serviceData, manufacturer(0x013B, 5, 0, 0, 0, 7))!!.powerLevel)
    }

    @Test
    fun brivoIsKnownByNameAndAllegionByCompanyFirst() {
        // A BRVO name with no manufacturer data is read as Brivo. The serial still comes from
        // service data, and the power level stays 0.
        val brivo = decoder.decodeAdvertisementData("BRVO", serviceData, SparseArray())!!
        assertEquals("0abc12", brivo.serialNumber)
        assertEquals(0.toByte(), brivo.powerLevel)
        // the Allegion company id wins over the Brivo name
        assertEquals(7.toByte(), decoder.decodeAdvertisementData("BRVO", serviceData, manufacturer(0x013B, 1, 0, 0, 0, 7))!!.powerLevel)

        // Each of these four calls yields null: a lowercase name with another company id; neither
        // a name nor manufacturer data; empty service data with the Brivo name; and empty service
        // data with the Allegion company id.
        assertNull(decoder.decodeAdvertisementData("brvo", serviceData, manufacturer(0x004C, 1, 0, 0, 0, 7)))
        assertNull(decoder.decodeAdvertisementData(null, serviceData, SparseArray()))
        assertNull(decoder.decodeAdvertisementData("BRVO", ArrayMap(), SparseArray()))
        assertNull(decoder.decodeAdvertisementData(null, ArrayMap(), manufacturer(0x013B, 1, 0, 0, 0, 7)))
    }
}
