/*
 * Encryption settings sent by the server: a config version, a symmetric key size, a public key
 * string, and two config strings, one for the symmetric step and one for the asymmetric step. Only
 * Gson fills these fields, and getters expose them.
 */
package com.evlazo.ads.model;

import com.google.gson.annotations.SerializedName;

public class EncryptionConfig {
    @SerializedName("encryption_config_version")
    private int configVersion;
    @SerializedName("sym_key_size")
    private int symKeySize;
    @SerializedName("public_key")
    private String publicKey;
    @SerializedName("sym_encryption_config")
    private String symEncryptionConfig;
    @SerializedName("asym_encryption_config")
    private String asymEncryptionConfig;

    public final String getSymEncryptionConfig() {
        return symEncryptionConfig;
    }

    public final String getAsymEncryptionConfig() {
        return asymEncryptionConfig;
    }

    public final int getConfigVersion() {
        return configVersion;
    }

    public final String getPublicKey() {
        return publicKey;
    }

    public final int getSymKeySize() {
        return symKeySize;
    }
}
