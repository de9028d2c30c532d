package com.oblevex.justinmobile.obscured;

/**
 * Derives the check bytes of a key id announced by a reader: the id under AES-128 (CBC, PKCS#5,
 * all-zero key and IV).
 */
final class KeyCipher {

    private KeyCipher() {
    }

    static byte[] encrypt(byte[] keyId) {
        return AesCrypto.encryptAesWithPadding(keyId, AesCrypto.getZeroIv(), AesCrypto.getZeroIv(),
                AesCrypto.CipherMode.CBC, AesCrypto.PaddingMode.PKCS5Padding);
    }
}
