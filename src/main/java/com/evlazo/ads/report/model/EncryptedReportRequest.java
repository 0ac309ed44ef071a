/*
 * An immutable upload body whose four fields Gson writes under the names in @SerializedName, so
 * renaming a Java field does not change the JSON sent. There are no getters, so the values leave
 * the object only through serialization.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a report upload: the batch encrypted with a fresh AES key, that key wrapped with the
 * config's RSA public key, the IV, and the version of the encryption config used.
 */
public class EncryptedReportRequest {
    @SerializedName("key")
    private final String key;
    @SerializedName("iv")
    private final String iv;
    @SerializedName("data")
    private final String data;
    @SerializedName("encryption_config_version")
    private final int configVersion;

    public EncryptedReportRequest(String key, String iv, String data, int configVersion) {
        this.key = key;
        this.iv = iv;
        this.data = data;
        this.configVersion = configVersion;
    }
}
