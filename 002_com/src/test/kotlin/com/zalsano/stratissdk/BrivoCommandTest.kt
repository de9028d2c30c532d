/*
 * Checks the SDK's SHAKE128 against fixed digests of empty input and of "abc". It then rebuilds a
 * Brivo unlock frame byte by byte to compare with the frame BrivoBLEUnlockCommandService produces.
 */
package com.zalsano.stratissdk

import com.zalsano.stratissdk.crypto.Keccak
import com.zalsano.stratissdk.crypto.KeccakParameter
import com.zalsano.stratissdk.extensions.hexEncodedString
import com.zalsano.stratissdk.network.service.BrivoBLEUnlockCommandService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class BrivoCommandTest {

    @Test
    fun shake128MatchesTheStandardVectors() {
        assertEquals("7f9c2ba4e88f827d616045507605853ed73b8093f6efbc88eb1a6eacfa66ef26",
            Keccak.digest(byteArrayOf(), KeccakParameter.SHAKE128).hexEncodedString())
        assertEquals("5881092dd818bf5cf8a3ddb793fbcba74097d5c526a6d35f97b83351940f2cc8",
            Keccak.digest("abc".toByteArray(), KeccakParameter.SHAKE128).hexEncodedString())
    }

    /** CRC_A of ISO/IEC 14443-3 (reflected 0x8408, start 0x6363), written independently of the service. */
    private fun crcA(data: ByteArray): Int {
        var crc = 0x6363
        for (b in data) {
            crc = crc xor (b.toInt() and 0xFF)
            repeat(8) { crc = if (crc and 1 != 0) (crc ushr 1) xor 0x8408 else crc ushr 1 }
        }
        return crc
    }

    @Test
    fun unlockCommandFramesTheHashedCredential() {
        // Checks the helper itself on two zero bytes before it serves as the source of expected
        // values.
        assertEquals(0x1EA0, crcA(byteArrayOf(0, 0)))
        val date = "2026-12-14T10:00:30"
        val frame = BrivoBLEUnlockCommandService().getUnlockCommand("255", "cred", "4242", date)

        // Takes the first 16 bytes of SHAKE128 over the date with Z appended, the credential and
        // the first argument, joined by colons.
        val hash = Keccak.digest("${date}Z:cred:255".toByteArray(), KeccakParameter.SHAKE128).copyOfRange(0, 16)
        val credential = byteArrayOf(1, 0, 0, 0, 0x10, 0x92.toByte(), 0, 0, 0, 0xFF.toByte()) + hash
        // The credential is 10 + 16 = 26 bytes, so the leading byte is its length in bits, 208,
        // and inner is 27 bytes.
        val inner = byteArrayOf((credential.size * 8).toByte()) + credential
        val innerCrc = crcA(inner)
        // The length byte counts inner plus its CRC, which is 29. The inner CRC goes low byte
        // first, while the outer CRC at the end goes high byte first.
        val tagged = byteArrayOf(0x7B, (inner.size + 2).toByte()) + inner + byteArrayOf(innerCrc.toByte(), (innerCrc shr 8).toByte())
        val data = byteArrayOf(0x00, 0xF1.toByte(), tagged.size.toByte()) + tagged
        val outerCrc = crcA(data)

        assertArrayEquals(data + byteArrayOf((outerCrc shr 8).toByte(), outerCrc.toByte()), frame)
        // A null first argument gives an empty frame.
        assertEquals(0, BrivoBLEUnlockCommandService().getUnlockCommand(null, "cred", "4242").size)
    }
}
