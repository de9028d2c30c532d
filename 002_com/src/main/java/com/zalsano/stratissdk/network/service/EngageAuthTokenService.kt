package com.zalsano.stratissdk.network.service

import com.zalsano.stratissdk.extensions.hexStringAsDecimalByteArray
import com.zalsano.stratissdk.logger.Logger
import com.zalsano.stratissdk.logger.logEvents.EngageAuthTokenServiceEvent
import com.zalsano.stratissdk.model.lock.EngageAuthToken

import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The Engage handshake's cryptography: the challenge is answered with its HMAC-SHA256 under the
 * session token, and commands are encrypted with AES under the temporary key.
 */
internal class EngageAuthTokenService {

    /**
     * Null without a key, or when the key is not valid hex of an AES key length.
     */
    internal fun encryptDataWithTempKey(data: ByteArray, tempKey: String?): ByteArray? {
        Logger.info(EngageAuthTokenServiceEvent.EncryptTempKeyStarted.value, this)
        if (tempKey == null) return null
        return try {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(hexStringAsDecimalByteArray(tempKey), "AES"))
            cipher.doFinal(data).also { Logger.info(EngageAuthTokenServiceEvent.EncryptTempKeySuccess.value, this) }
        } catch (e: Exception) {
            Logger.error(EngageAuthTokenServiceEvent.EncryptTempKeyFailure.value, this, e)
            null
        }
    }

    /**
     * Null without a token, or when the token is not valid hex.
     */
    internal fun getChallengeResponse(challenge: ByteArray, authToken: EngageAuthToken?): ByteArray? {
        Logger.info(EngageAuthTokenServiceEvent.GetChallengeResponseStarted.value, this)
        if (authToken == null) {
            Logger.info(EngageAuthTokenServiceEvent.GetChallengeResponseFailure.value, this)
            return null
        }
        return try {
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(hexStringAsDecimalByteArray(authToken.token), "HmacSHA256"))
            mac.doFinal(challenge).also { Logger.info(EngageAuthTokenServiceEvent.GetChallengeResponseSuccess.value, this) }
        } catch (e: Exception) {
            Logger.error(EngageAuthTokenServiceEvent.GetChallengeResponseFailure.value, this, e)
            null
        }
    }
}
