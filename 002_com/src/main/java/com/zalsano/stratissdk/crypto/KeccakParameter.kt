package com.zalsano.stratissdk.crypto

/**
 * Keccak variants the SDK hashes with.
 *
 * @property bitLength The security strength of the variant.
 * @property outputLengthInBytes The digest length.
 */
enum class KeccakParameter(internal val bitLength: Int, internal val outputLengthInBytes: Int) {
    SHAKE128(128, 32)
}
