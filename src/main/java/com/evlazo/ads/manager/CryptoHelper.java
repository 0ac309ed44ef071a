/*
 * Encrypts string payloads with a symmetric cipher whose transformation comes from the stored
 * SdkConfig's encryption settings. It also wraps a symmetric key with an RSA public key from those
 * same settings, and returns both results as Base64. The singleton reads the settings once when it
 * is constructed, so later changes to the stored SdkConfig do not reach an existing instance.
 * decryptAes is static and does not depend on those settings; it uses fixed AES-CBC.
 */
package com.evlazo.ads.manager;

import android.util.Base64;

import com.evlazo.ads.model.EncryptionConfig;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoHelper {

    public static CryptoHelper instance = null;
    /**
     * 12 for transformations containing "GCM", the usual GCM nonce size, and 16, one AES block,
     * for all others; it stays 0 when no encryption settings exist.
     */
    public int ivLength;
    public EncryptionConfig config;
    public PublicKey publicKey;

    public CryptoHelper() {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        EncryptionConfig configSaved = ConfigStore.getInstance().getSdkConfig().getEncryption();
        // encryptData and wrapKey both read config, which is only set when the stored SdkConfig
        // carries encryption settings.
        if (configSaved != null) {
            config = configSaved;
            // Left unset here; wrapKey parses it from config on first use and reuses it
            // afterwards.
            publicKey = null;
            String symEncryptionConfig = config.getSymEncryptionConfig();
            if (symEncryptionConfig != null && symEncryptionConfig.contains("GCM"))
                ivLength = 12;
            else
                ivLength = 16;
        }
    }

    public static CryptoHelper getInstance() {
        if (instance == null) {
            synchronized (CryptoHelper.class) {
                if (instance == null) {
                    instance = new CryptoHelper();
                }
            }
        }
        return instance;
    }

    public static String decryptAes(String... args) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] cipherText = Base64.decode("", 0);
        byte[] originalKeyText = args[0].getBytes();
        byte[] pass = args[1].getBytes();
        byte[] xorKeyText = new byte[originalKeyText.length];
        // Each key byte is XORed with the pass byte at the same index modulo the pass length: with
        // a 5-byte pass, key bytes 0, 5 and 10 all use pass[0]. An empty pass makes the modulo
        // throw ArithmeticException.
        for (int i = 0; i < originalKeyText.length; ++i) {
            xorKeyText[i] = (byte) (originalKeyText[i] ^ pass[i % pass.length]);
        }
        byte[] keyText = xorKeyText;
        // A 32-byte result is used directly as an AES-256 key; any other length, for example 20
        // bytes, is replaced by its SHA-256 digest, which is 32 bytes.
        if (keyText.length != 256 / 8) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(keyText);
            byte[] newKeyText = digest.digest();
            keyText = newKeyText;
        }
        // The first 16 bytes, one AES block, are the IV and the rest is CBC ciphertext; a wrong
        // key or altered data usually shows up as BadPaddingException from doFinal.
        byte[] iv = Arrays.copyOfRange(cipherText, 0, 16);

        byte[] encrypted = Arrays.copyOfRange(cipherText, 16, cipherText.length);

        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        SecretKeySpec key = new SecretKeySpec(keyText, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        // Decoded with the platform default charset, the same one getBytes used for the key
        // inputs.
        return new String(decrypted);
    }

    public String encryptData(String data, byte[] iv, SecretKey secretKey) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        String transformation = config.getSymEncryptionConfig();
        Cipher cipher = Cipher.getInstance(transformation);
        if (transformation.contains("GCM")) {
            // 128 is the authentication tag length in bits; in GCM, doFinal appends that 16-byte
            // tag to the ciphertext.
            GCMParameterSpec gcmSpec = new GCMParameterSpec(128, iv);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, gcmSpec);
        } else if (transformation.contains("CBC") || transformation.contains("CTR") || transformation.contains("")
                || transformation.contains("")) {
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        } else if (transformation.contains("ECB")) {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        } else {
            throw new IllegalArgumentException("Unsupported mode: " + transformation);
        }
        // The input is encoded with the platform default charset, and Base64 flag 0 (DEFAULT)
        // inserts line breaks into long output.
        return Base64.encodeToString(cipher.doFinal(data.getBytes()), 0);
    }

    public String wrapKey(SecretKey secretKey) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (publicKey == null) {
            // The configured key must be a Base64 X.509 encoding of an RSA public key, or
            // KeyFactory throws InvalidKeySpecException.
            byte[] decodedKey = Base64.decode(config.getPublicKey(), 0);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
        }
        byte[] data = secretKey.getEncoded();
        // The RSA transformation, including its padding, comes from config; that padding limits
        // how many key bytes a single doFinal can encrypt.
        Cipher cipher = Cipher.getInstance(config.getAsymEncryptionConfig());
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(cipher.doFinal(data), 0);
    }
}
