/*
 * Hashes a byte array in one pass with BouncyCastle's SHAKE and squeezes exactly the parameter's
 * output length; SHAKE128 gives 32 bytes.
 */
package com.zalsano.stratissdk.crypto

import org.bouncycastle.crypto.digests.SHAKEDigest

/**
 * Keccak hashing, handed to BouncyCastle's digests.
 */
object Keccak {
    fun digest(value: ByteArray, parameter: KeccakParameter): ByteArray {
        val digest = SHAKEDigest(parameter.bitLength)
        digest.update(value, 0, value.size)
        val output = ByteArray(parameter.outputLengthInBytes)
        digest.doFinal(output, 0, output.size)
        return output
    }
}
