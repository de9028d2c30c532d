/*
 * Builds the byte command that unlocks an access point over BLE from a credential, a user ID and
 * an access point ID. A UTC time, rounded down to the half minute, is joined with the credential
 * and the access point ID, then hashed with SHAKE128. The numeric IDs and half of that digest are
 * then framed with a header, a bit count, tag and length bytes, and two CRC-16 checksums. The
 * four-argument overload takes the time string directly, so the same time always gives the same
 * command.
 */
package com.zalsano.stratissdk.network.service

import com.zalsano.stratissdk.crypto.Keccak
import com.zalsano.stratissdk.crypto.KeccakParameter
import com.zalsano.stratissdk.extensions.hexStringAsDecimalByteArray

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

internal class BrivoBLEUnlockCommandService {
    private var okStatus: Byte = 0x00.toByte()
    private val credentialTag = 0x7b.toByte()
    private val dataTag = 0xf1.toByte()
    private val timeZone: TimeZone = TimeZone.getTimeZone("UTC")

    private val simpleDateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)

    /**
     * If any argument is null, an empty array is returned instead of a command.
     */
    internal fun getUnlockCommand(accessPointID: String?, brivoCredential: String?, brivoUserID: String?): ByteArray {
        if (accessPointID == null) return byteArrayOf()
        if (brivoCredential == null) return byteArrayOf()
        if (brivoUserID == null) return byteArrayOf()

        // The formatter is set to UTC to match the UTC calendar, since a literal Z is appended to
        // its output later.
        simpleDateFormatter.timeZone = timeZone

        val calendar = Calendar.getInstance(timeZone)
        val dateString = simpleDateFormatter.format(flooredTime(calendar).time)

        return getUnlockCommand(accessPointID, brivoCredential, brivoUserID, dateString)
    }

    /**
     * brivoUserID and accessPointID must be decimal integer strings, because toInt throws
     * NumberFormatException otherwise.
     */
    internal fun getUnlockCommand(accessPointID: String, brivoCredential: String, brivoUserID: String, dateString: String): ByteArray {
        val assembledCredential = encryptBLECredential("${dateString}Z:$brivoCredential:$accessPointID")
        val unlockCredential = assembleUnlockCredential(brivoUserID, accessPointID, assembledCredential)
        return assembleUnlockCommand(unlockCredential)
    }

    private fun assembleUnlockCredential(brivoUserID: String, accessPointID: String, assembledCredential: ByteArray): ByteArray {
        // Each ID becomes 8 hex digits before it is converted to bytes; for example, 255 gives
        // 000000ff.
        val encodedUserID = hexStringAsDecimalByteArray(padHex(brivoUserID.toInt()))
        val encodedAccessPointID = hexStringAsDecimalByteArray(padHex(accessPointID.toInt()))
        val unlockCredential = encodedUserID + encodedAccessPointID + assembledCredential
        return byteArrayOf(0x01.toByte(), 0x00.toByte()) + unlockCredential
    }

    private fun assembleUnlockCommand(assembledCredential: ByteArray): ByteArray {
        // For an n-byte credential, the result is n+10 bytes. It holds the bit count (8n, kept in
        // one byte), the credential and a CRC, then a tag and length, then the status, data tag
        // and length, and finally another CRC.
        val credentialNumBits = (assembledCredential.size * 8).toByte()
        val credentialNumBitsAsBytes = byteArrayOf(credentialNumBits)
        val temporaryCommand = credentialNumBitsAsBytes + assembledCredential
        // The inner CRC covers only the bit count and the credential. The final CRC covers every
        // byte before it, headers included.
        val crc16 = calculateCrc16(temporaryCommand, true)
        val temporaryCommandWithCRC = temporaryCommand + crc16
        val commandLength = byteArrayOf(credentialTag, temporaryCommandWithCRC.size.toByte())
        val newTemporaryCommandWithCredentialLength = commandLength + temporaryCommandWithCRC
        val credentialLength = byteArrayOf(okStatus, dataTag, newTemporaryCommandWithCredentialLength.size.toByte())
        val newTemporaryCommandWithDataLength = credentialLength + newTemporaryCommandWithCredentialLength
        val finalCRC = calculateCrc16(newTemporaryCommandWithDataLength, false)

        return newTemporaryCommandWithDataLength + finalCRC
    }

    private fun flooredTime(calendar: Calendar): Calendar {
        // For example, 12:00:47 becomes 12:00:30 and 12:00:12 becomes 12:00:00. Milliseconds are
        // left as they are, but the format drops them.
        if (calendar.get(Calendar.SECOND) >= 30) {
            calendar.set(Calendar.SECOND, 30)
        } else {
            calendar.set(Calendar.SECOND, 0)
        }

        return calendar
    }

    private fun encryptBLECredential(assembledCredential: String): ByteArray {
        // Only the first half of the SHAKE128 digest is used in the command
        val digest = Keccak.digest(assembledCredential.toByteArray(), KeccakParameter.SHAKE128)
        return digest.slice(0..(digest.size / 2 - 1)).toByteArray()
    }

    private fun padHex(input: Int): String {
        val transformedString = Integer.toHexString(input)
        // Left-pad the hex representation with zeros to 8 digits
        return "0000000".slice(0 until 8 - transformedString.length) + transformedString
    }

    private fun calculateCrc16(data: ByteArray, isCredential: Boolean): ByteArray {
        // Each byte is folded into a register that starts at 0x6363. isCredential is passed
        // straight to the UInt toByteArray extension, and only the bytes at indexes 2 and 3 of its
        // result are kept.
        var crc: Int = 0x6363
        data.forEach { dataByte: Byte ->
            crc = updateCrc16Ccitt(crc, dataByte)
        }
        return crc.toUInt().toByteArray(isCredential).slice(2..3).toByteArray()
    }

    /**
     * Masks and byte casts keep each intermediate value within 8 bits, so a 16-bit input also
     * gives a 16-bit result.
     */
    private fun updateCrc16Ccitt(crcVal: Int, dataByte: Byte): Int {
        var inTmp = (dataByte.toUByte().toInt() xor (crcVal and 0x00FF)).toByte()
        inTmp = (inTmp.toUByte().toInt() xor (inTmp.toUByte().toInt() shl 4).toByte().toUByte().toInt()).toByte()
        var returnVal: Int = crcVal shr 8
        returnVal = returnVal or (inTmp.toUByte().toInt() shl 8)
        returnVal = returnVal xor (inTmp.toUByte().toInt() shr 4).toByte().toUByte().toInt()
        returnVal = returnVal xor (inTmp.toUByte().toInt() shl 3)

        return returnVal
    }
}
