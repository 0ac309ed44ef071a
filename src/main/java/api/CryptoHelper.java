/*
 * One shared instance. decrypt reads the key again on every call, builds an AES key from it and
 * decrypts the trimmed Base64 text into a UTF-8 string.
 */
package api;

import android.util.Base64;

import com.zenmelor.SharedPreferencesManager;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encoding of the app's server answers: Base64 text of AES (ECB, PKCS#5 padding) under the key
 * that the settings hold.
 */
public class CryptoHelper {
    private static final CryptoHelper instance = new CryptoHelper();

    public static CryptoHelper getInstance() {
        return instance;
    }

    public String decrypt(String text) throws GeneralSecurityException {
        String key = SharedPreferencesManager.getDefaultInstance().getCryptoKey();
        // A missing key is reported as a GeneralSecurityException, the same type as cipher
        // failures, so callers can catch one type.
        if (key == null) {
            throw new GeneralSecurityException("no key");
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes are used as they are. They must be 16, 24 or 32 bytes long, or
        // init throws InvalidKeyException.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.decode(text.trim(), Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
