package com.oblevex.justinmobile.obscured;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

/**
 * Encryption and hash utilities
 */
public class AesCrypto {

    //
    // Preferences
    //
    private static String KEYSTORE_KEY_PREF = "KEYSTORE_CRYPT_KEY";

    //
    // Private key encryption related elements
    //
    private KeyPairGenerator keyPairGenerator;
    private KeyPair keyPair;
    private PrivateKey privateKey;
    private PublicKey publicKey;
    private byte[] encryptedBytes;
    private Cipher cipher;
    private Cipher decryptCipher;
    private String plainText;
    private byte[] decryptedBytes;
    private String decryptedText;

    /**
     * Get a static Zero List
     */
    private static byte[] ZERO_IV = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    /**
     * Get a static Ones List
     */
    private static byte[] ONES_IV = {(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff,
            (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff,
            (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff};

    private static Logger getLogger() {
        return LoggerFactory.getLogger(AesCrypto.class);
    }

    private static byte[] DES_IV = {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};


    public static byte[] getZeroIv() {
        return ZERO_IV;
    }

    public static byte[] getOnesIv() {
        return ONES_IV;
    }

    public static byte[] getDesIv() {
        return DES_IV;
    }

    /**
     * Encryption algorithms
     */
    public enum Algorithm {
        AES,
        AESWrap,
        ARCFOUR,
        Blowfish,
        CCM,
        DES,
        DESede,
        DESedeWrap,
        ECIES,
        GCM,
        RC2,
        RC4,
        RC5,
        RSA
    }

    /**
     * Cipher modes
     */
    public enum CipherMode {
        NONE,
        CBC,
        CFB,
        CTR,
        CTS,
        ECB,
        OFB,
        PCBC
    }

    /**
     * Paddings
     */
    public enum PaddingMode {
        NoPadding,
        ISO10126Padding,
        PKCS1Padding,
        PKCS5Padding,
        SSL3Padding
    }


    /**
     * Encrypt the data using Advanced Encryption Standard
     *
     * @param bytes    The data to be encrypted
     * @param rawKey   The encryption key
     * @param iv       The security parameters
     * @param modeCBCC The encryption cipher mode
     * @return the encrypted data
     */
    public static byte[] encryptAes(byte[] bytes, byte[] rawKey, byte[] iv, CipherMode modeCBCC) {

        return encryptAesWithPadding(bytes, rawKey, iv, modeCBCC, AesCrypto.PaddingMode.NoPadding);

    }


    /**
     * AES encryption
     *
     * @param bytes       The data to be encrypted
     * @param rawKey      The encryption key
     * @param iv          The security parameters
     * @param modeCBCC    The encryption cipher mode
     * @param paddingMode The padding mode
     * @return the encrypted data
     */
    public static byte[] encryptAesWithPadding(byte[] bytes, byte[] rawKey, byte[] iv,
                                               CipherMode modeCBCC,
                                               PaddingMode paddingMode) {

        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(rawKey, Algorithm.AES.toString());
            Cipher cipher = Cipher.getInstance(String.format("%1$s/%2$s/%3$s", Algorithm.AES,
                    modeCBCC.toString(), paddingMode));

            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
            return cipher.doFinal(bytes);
        } catch (GeneralSecurityException e) {
            getLogger().debug("Error encrypting AES 128", e);
            throw new IllegalStateException(e);
        }
    }


    /**
     * Decrypt the data using Advanced Encryption Standard
     *
     * @param bytes    The data to be decrypted
     * @param rawKey   The decryption key
     * @param iv       The security parameters
     * @param modeCBCC The cipher mode
     * @return the decrypted data
     */
    public static byte[] decryptAes(byte[] bytes, byte[] rawKey, byte[] iv, CipherMode modeCBCC) {

        return decryptAesWithPadding(bytes, rawKey, iv, modeCBCC, AesCrypto.PaddingMode.NoPadding);

    }


    /**
     * AES decryption
     *
     * @param bytes       The data to be decrypted
     * @param rawKey      The decryption key
     * @param iv          The security parameters
     * @param modeCBCC    The encryption cipher mode
     * @param paddingMode The padding mode
     * @return the decrypted data
     */
    public static byte[] decryptAesWithPadding(byte[] bytes, byte[] rawKey, byte[] iv,
                                               CipherMode modeCBCC,
                                               PaddingMode paddingMode) {

        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(rawKey, Algorithm.AES.toString());
            Cipher cipher = Cipher.getInstance(String.format("%1$s/%2$s/%3$s", Algorithm.AES,
                    modeCBCC.toString(), paddingMode));

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
            return cipher.doFinal(bytes);
        } catch (GeneralSecurityException e) {
            getLogger().debug("Error decrypting AES 128", e);
            throw new IllegalStateException(e);
        }
    }


    /**
     * Encrypt the data using Data Encryption Standard
     *
     * @param bytes    The data to be encrypted
     * @param rawKey   The encryption key
     * @param iv       The security parameters
     * @param modeCBCC The encryption cipher mode
     * @return the encrypted data
     */
    public static byte[] encryptDes(byte[] bytes, byte[] rawKey, byte[] iv, CipherMode modeCBCC) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(rawKey, Algorithm.DES.toString());
            Cipher cipher = Cipher.getInstance(String.format("%1$s/%2$s/%3$s", Algorithm.DES,
                    modeCBCC.toString(), PaddingMode.NoPadding));

            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
            return cipher.doFinal(bytes);
        } catch (GeneralSecurityException e) {
            getLogger().debug("Error encrypting AES 128", e);
            throw new IllegalStateException(e);
        }
    }


    /**
     * DES decryption
     *
     * @param bytes    The data to be decrypted
     * @param rawKey   The decryption key
     * @param iv       The security parameters
     * @param modeCBCC The cipher mode
     * @return the decrypted data
     */
    public static byte[] decryptDes(byte[] bytes, byte[] rawKey, byte[] iv, CipherMode modeCBCC) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(rawKey, Algorithm.DES.toString());
            Cipher cipher = Cipher.getInstance(String.format("%1$s/%2$s/%3$s", Algorithm.DES,
                    modeCBCC.toString(), PaddingMode.NoPadding));

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
            return cipher.doFinal(bytes);
        } catch (GeneralSecurityException e) {
            getLogger().debug("Error decrypting DES", e);
            throw new IllegalStateException(e);
        }
    }


    /**
     * Encrypt the data using Triple DES
     *
     * @param bytes    The data to be encrypted
     * @param rawKey   The encryption key
     * @param iv       The security parameters
     * @param modeCBCC The encryption cipher mode
     * @return the encrypted data
     */
    public static byte[] encryptDesede(byte[] bytes, byte[] rawKey, byte[] iv, CipherMode modeCBCC) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(rawKey, Algorithm.DESede.toString());
            Cipher cipher = Cipher.getInstance(String.format("%1$s/%2$s/%3$s", Algorithm.DESede,
                    modeCBCC.toString(), PaddingMode.NoPadding));

            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
            return cipher.doFinal(bytes);
        } catch (GeneralSecurityException e) {
            getLogger().debug("Error encrypting 3DES", e);
            throw new IllegalStateException(e);
        }
    }


    /**
     * 3DES decryption
     *
     * @param bytes    The data to be decrypted
     * @param rawKey   The decryption key
     * @param iv       The security parameters
     * @param modeCBCC The encryption cipher mode
     * @return the decrypted data
     */
    public static byte[] decryptDesede(byte[] bytes, byte[] rawKey, byte[] iv, CipherMode modeCBCC) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(rawKey, Algorithm.DESede.toString());
            Cipher cipher = Cipher.getInstance(String.format("%1$s/%2$s/%3$s", Algorithm.DESede,
                    modeCBCC.toString(), PaddingMode.NoPadding));

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
            return cipher.doFinal(bytes);
        } catch (GeneralSecurityException e) {
            getLogger().debug("Error decrypting 3DES", e);
            throw new IllegalStateException(e);
        }
    }


    /**
     * DES <i>C</i>ipher <i>B</i>lock <i>C</i>hains (DES_CBC) decryption
     *
     * @param algorithm The cipher's algorithm
     * @param data      The data to be decrypted
     * @param key       The decryption key
     * @param iv        The security parameters
     * @return the decrypted data
     */
    public static byte[] encryptDesCbc(Algorithm algorithm, byte[] data, byte[] key, byte[] iv) {
        if (data.length != 0 && data.length % 8 != 0) {
            throw new InvalidParameterException("Data length");
        }
        byte[] buffer64 = new byte[8];
        byte[] XORed = null;
        byte[] DEC = buffer64;
        byte[] output = new byte[data.length];

        int j = 0;
        for (int i = 0; i < data.length; i = j) {
            j = i + 8;
            buffer64 = Arrays.copyOfRange(data, i, j);

            if (algorithm == Algorithm.DESede || algorithm == Algorithm.DES) {
                // XOR data and previous output block (or iv)
                if (i != 0) {
                    XORed = xorBytes(DEC, buffer64);

                } else {
                    // Case first block use iv
                    XORed = xorBytes(iv, buffer64);
                }

                // Calculate current output block
                if (algorithm == Algorithm.DESede) {
                    DEC = decryptDesede(XORed, key, iv, CipherMode.CBC);
                } else {
                    DEC = decryptDes(XORed, key, iv, CipherMode.CBC);
                }
                System.arraycopy(DEC, 0, output, i, 8);
            }
        }
        return output;
    }


    /**
     * Generic function for XORing a list of bytes
     *
     * @param b1 the first set of bytes to XOR
     * @param b2 the next set of bytes to XOR
     * @return XOR(b1[i], b2[i])
     */
    private static byte[] xorBytes(byte[] b1, byte[] b2) {
        if (b1 == null || b2 == null || b1.length != b2.length) {
            throw new InvalidParameterException();
        }
        byte[] result = new byte[b1.length];
        int j = 0;
        for (byte value : b1) {
            result[j++] = (byte) (value ^ b2[j - 1]);
        }
        return result;
    }


    /**
     * Generate a 256 bit AES key
     * @deprecated use generateAes256Key()
     * @return secret
     * @throws java.security.NoSuchAlgorithmException by calling generateAes256Key()
     */
    @Deprecated
    public static SecretKey generateAes256KeyLegacy() throws NoSuchAlgorithmException {
        return generateAes256Key();
    }


    /**
     * Generate a 256 bit AES key using a {@link javax.crypto.KeyGenerator KeyGenerator}
     *
     * @return secret key
     * @throws java.security.NoSuchAlgorithmException
     */
    public static SecretKey generateAes256Key() throws NoSuchAlgorithmException {
        return generateAesKey(256);
    }


    /**
     * Generate a 128 bit AES key using a {@link javax.crypto.KeyGenerator KeyGenerator}
     * @return a secret key
     * @throws java.security.NoSuchAlgorithmException
     */
    public static SecretKey generateAes128Key() throws NoSuchAlgorithmException {
        return generateAesKey(128);
    }


    /***
     * Generate a secret AES key using a {@link javax.crypto.KeyGenerator KeyGenerator}
     *
     * @param outputKeyLength the key length in bits
     * @return a secret key
     * @throws NoSuchAlgorithmException
     */
    private static SecretKey generateAesKey(int outputKeyLength) throws NoSuchAlgorithmException {
        SecureRandom secureRandom = new SecureRandom();

        // Get the KeyGenerator
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(outputKeyLength, secureRandom);
        return keyGen.generateKey();
    }


    //region KeyStore related methods

    /**
     * Retrieves the Android KeyStore, creating a key pair under the alias if it doesn't exist yet.
     *
     * @return The opened KeyStore, or null if the alias is still missing
     */
    private static KeyStore getOrCreateKeyStore(Context context, String keyStoreAlias) {
        KeyStore keyStore = null;

        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            if (!keyStore.containsAlias(keyStoreAlias)) {
                //No key has been detected for this alias, create one
                createSelfSignedCertificate(context, keyStoreAlias);
            }
            if (!keyStore.containsAlias(keyStoreAlias)) {
                return null;
            }
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException ex) {
            getLogger().debug("Loading Android Keystore", ex);
            ex.printStackTrace();
        }
        return keyStore;
    }


    /**
     * Checks if the Android keystore is ready to encrypt data
     *
     * @return true if it's safe to call de or encryptWithStoredKey
     */
    public static boolean isKeyStoreReady(Context context, String keyStoreAlias) {
        return getOrCreateKeyStore(context, keyStoreAlias) != null;
    }


    /**
     * Create a self signed certificate with an RSA key pair in the Android KeyStore.
     */
    private static void createSelfSignedCertificate(Context context, String keyStoreAlias) {
        Calendar start = Calendar.getInstance();
        Date startDate = start.getTime();
        start.add(Calendar.YEAR, 1); // One year
        Date endDate = start.getTime();

        try {
            KeyPairGenerator kpg =
                    KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            kpg.initialize(new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(keyStoreAlias)
                    .setStartDate(startDate)
                    .setEndDate(endDate)
                    .setSerialNumber(BigInteger.valueOf(1))
                    .setSubject(new X500Principal("CN=ObleVex"))
                    .build());
            kpg.generateKeyPair();
        } catch (NoSuchAlgorithmException | NoSuchProviderException
                | InvalidAlgorithmParameterException ex) {
            getLogger().debug("Error generating self certificate", ex);
            ex.printStackTrace();
        }
    }


    /**
     * Decrypt a byte array using the keystore key
     *
     * @param encrypted  Byte array to decrypt
     * @param privateKey private key
     * @return the raw bytes of a decrypted key
     * @throws NoSuchAlgorithmException
     * @throws javax.crypto.NoSuchPaddingException
     * @throws java.security.InvalidKeyException
     * @throws javax.crypto.IllegalBlockSizeException
     * @throws javax.crypto.BadPaddingException
     */
    private static byte[] rsaDecrypt(byte[] encrypted, PrivateKey privateKey)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException {

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(encrypted, 0, encrypted.length);
    }


    /**
     * Deprecated
     * <p/>
     * Use RSA method to decrypt data with the private key stored in the Android KeyStore
     *
     * @param alias          The alias used for retrieving its private key on decryption
     * @param encryptedBytes Array of bytes to decrypt
     * @return the decrypted byte array
     * @throws java.security.NoSuchAlgorithmException
     * @throws javax.crypto.NoSuchPaddingException
     * @throws java.security.InvalidKeyException
     * @throws javax.crypto.IllegalBlockSizeException
     * @throws javax.crypto.BadPaddingException
     * @throws java.security.UnrecoverableEntryException
     * @throws java.security.KeyStoreException
     */
    @Deprecated
    public static byte[] rsaDecryptWithKeyStore(Context context, String alias, byte[] encryptedBytes)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException, UnrecoverableEntryException,
            KeyStoreException {

        KeyStore keyStore = getOrCreateKeyStore(context, alias);

        if (keyStore == null || alias == null) {
            getLogger().info("KeyStore not found or alias null");
            return null;
        }

        KeyStore.Entry entry = keyStore.getEntry(alias, null);
        if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
            getLogger().info("Not an instance of a PrivateKeyEntry");
            return null;
        }

        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) entry;

        return rsaDecrypt(encryptedBytes, privateKeyEntry.getPrivateKey());
    }


    /**
     * Encrypt a byte array using the provided public key
     * <p/>
     *
     * @param decrypted  Array of bytes to encrypt
     * @param publicKey  The public key to use
     * @return the encrypted byte array
     * @throws java.security.NoSuchAlgorithmException
     * @throws javax.crypto.NoSuchPaddingException
     * @throws java.security.InvalidKeyException
     * @throws javax.crypto.IllegalBlockSizeException
     * @throws javax.crypto.BadPaddingException
     */
    private static byte[] rsaEncrypt(byte[] decrypted, PublicKey publicKey)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException {

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(decrypted, 0, decrypted.length);
    }


    /**
     * Use RSA method to encrypt data with the public key stored in the Android KeyStore
     *
     * @param alias       The alias used for retrieving its private key on encryption and decryption
     * @param decrypted   Array of bytes to encrypt
     * @return the encrypted byte array
     * @throws java.security.NoSuchAlgorithmException
     * @throws javax.crypto.NoSuchPaddingException
     * @throws java.security.InvalidKeyException
     * @throws javax.crypto.IllegalBlockSizeException
     * @throws javax.crypto.BadPaddingException
     * @throws java.security.UnrecoverableEntryException
     * @throws java.security.KeyStoreException
     */
    @Deprecated
    public static byte[] rsaEncryptWithKeyStore(Context context, String alias, byte[] decrypted)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException, UnrecoverableEntryException, KeyStoreException {

        KeyStore keyStore = getOrCreateKeyStore(context, alias);

        if (keyStore == null || alias == null) {
            getLogger().info("KeyStore not found, alias: " + alias);
            return null;
        }

        KeyStore.Entry entry = keyStore.getEntry(alias, null);
        if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
            getLogger().info("Not an instance of a PrivateKeyEntry");
            return null;
        }

        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) entry;

        return rsaEncrypt(decrypted, privateKeyEntry.getCertificate().getPublicKey());
    }


    /**
     * Encrypt using an encryption key stored in the Android KeyStore
     *
     * @return encrypted byte array
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws UnrecoverableEntryException
     * @throws KeyStoreException
     */
    public static byte[] encryptWithStoredKey(Context context, String keyStoreAlias, byte[] decrypted)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException, UnrecoverableEntryException, KeyStoreException {

        // Try to retrieve the keystore info from prefs
        String keystoreInfo = PreferencesHelper.getString(context, KEYSTORE_KEY_PREF, "");

        if (!keystoreInfo.equalsIgnoreCase("")) {
            return encryptAesWithPadding(decrypted, rsaDecryptWithKeyStore(context, keyStoreAlias,
                            Base64.decode(keystoreInfo, Base64.DEFAULT)),
                    AesCrypto.getZeroIv(), CipherMode.CBC, AesCrypto.PaddingMode.PKCS5Padding);
        } else {
            // No key stored yet: generate one and store it encrypted with the keystore key
            keystoreInfo = Base64.encodeToString(AesCrypto.rsaEncryptWithKeyStore(context, keyStoreAlias,
                    AesCrypto.generateAes128Key().getEncoded()), Base64.DEFAULT);
            PreferencesHelper.putString(context, KEYSTORE_KEY_PREF, keystoreInfo);

            return encryptAesWithPadding(decrypted, rsaDecryptWithKeyStore(context, keyStoreAlias,
                            Base64.decode(keystoreInfo, Base64.DEFAULT)),
                    AesCrypto.getZeroIv(), CipherMode.CBC, AesCrypto.PaddingMode.PKCS5Padding);

        }
    }


    /**
     * Decrypt using the key stored in the Android keystore
     *
     * @return Decrypted byte array
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws UnrecoverableEntryException
     * @throws KeyStoreException
     */
    public static byte[] decryptWithStoredKey(Context context, String keyStoreAlias, byte[] encrypted)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException, UnrecoverableEntryException, KeyStoreException {

        String keyStoreKey = PreferencesHelper.getString(context, KEYSTORE_KEY_PREF, "");

        if (!keyStoreKey.equalsIgnoreCase("")) {
            // Decrypt the data passed in as a parameter
            return decryptAesWithPadding(encrypted, rsaDecryptWithKeyStore(context, keyStoreAlias,
                            Base64.decode(keyStoreKey, Base64.DEFAULT)), AesCrypto.getZeroIv(),
                    CipherMode.CBC, AesCrypto.PaddingMode.PKCS5Padding);

        } else {
            // No keystore information was stored => The keystore may be incorrect or empty
            getLogger().verbose("Keystore information was empty from prefs");
            throw new InvalidKeyException();
        }

    }


    /**
     * Sign fixed content with the keystore key and compare the MD5 of the signature with the given digest
     * <p/>
     * If the alias has changed or the sign is not successful, return true
     */
    public static boolean isKeyStoreAliasChanged(Context context, String keyStoreAlias, String currentAliasDigest) {

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore"); //Keystore provider for Android

            keyStore.load(null);

            if (!keyStore.containsAlias(keyStoreAlias)) {
                createSelfSignedCertificate(context, keyStoreAlias);
                return true;
            }

            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(keyStoreAlias, null);
            KeyPair keyPair = new KeyPair(privateKeyEntry.getCertificate().getPublicKey(), privateKeyEntry.getPrivateKey());
            byte[] content = {0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x0A, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F};
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(keyPair.getPrivate());
            signature.update(content, 0, content.length);
            byte[] signed = signature.sign();

            return !currentAliasDigest.equalsIgnoreCase(md5Hex(signed));

        } catch (Exception ex) {
            getLogger().debug("Keystore alias changed error", ex);
        }
        return true;
    }


    /**
     * Generate an MD5 hex string
     *
     * @param encTarget The byte array for the MD5 set
     * @return a Hex string representation of the MD5 byte array
     * @throws java.security.NoSuchAlgorithmException
     */
    private static String md5Hex(byte[] encTarget) throws NoSuchAlgorithmException {
        MessageDigest mdEnc;
        try {
            mdEnc = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e1) {
            getLogger().debug("Keystore alias changed error", e1);
            throw e1;
        }
        mdEnc.update(encTarget, 0, encTarget.length);
        StringBuilder md5 = new StringBuilder(new BigInteger(1, mdEnc.digest()).toString(16));
        while (md5.length() < 32) {
            md5.insert(0, "0");
        }
        return md5.toString();
    }
    //endregion


    //region Private key encryption / decryption methods


    /**
     * Generate a new RSA key pair and encrypt the provided String with its public key
     *
     * @param stringToEncrypt body to encrypt
     * @return the encrypted byte array
     * @throws java.security.NoSuchAlgorithmException
     * @throws javax.crypto.NoSuchPaddingException
     * @throws java.security.InvalidKeyException
     * @throws javax.crypto.IllegalBlockSizeException
     * @throws javax.crypto.BadPaddingException
     */
    public byte[] encryptText(String stringToEncrypt) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        keyPairGenerator.initialize(1024);
        keyPair = keyPairGenerator.genKeyPair();
        publicKey = keyPair.getPublic();
        privateKey = keyPair.getPrivate();
        cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        encryptedBytes = cipher.doFinal(stringToEncrypt.getBytes());
        return encryptedBytes;
    }


    /**
     * Decrypt the provided array of bytes with the private key stored in the class
     *
     * @param encryptedBytes body to decrypt
     * @return the decrypted text
     * @throws java.security.NoSuchAlgorithmException
     * @throws javax.crypto.NoSuchPaddingException
     * @throws java.security.InvalidKeyException
     * @throws javax.crypto.IllegalBlockSizeException
     * @throws javax.crypto.BadPaddingException
     */
    public String decryptText(byte[] encryptedBytes) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        decryptCipher = Cipher.getInstance("RSA");
        decryptCipher.init(Cipher.DECRYPT_MODE, privateKey);
        decryptedBytes = decryptCipher.doFinal(encryptedBytes);
        decryptedText = new String(decryptedBytes);
        return decryptedText;
    }


    //endregion

}
