/*
 * Gson-mapped JSON holding an integer version and a string_hash array of LanguageInfo entries,
 * exposed through getters only.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HashIndex {

    @SerializedName("version")
    private int version;

    @SerializedName("string_hash")
    private ArrayList<LanguageInfo> stringHashes;

    public ArrayList getStringHashes() {
        return stringHashes;
    }

    public int getVersion() {
        return version;
    }
}
