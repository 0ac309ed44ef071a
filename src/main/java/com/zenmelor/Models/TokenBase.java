/*
 * Gson writes the private token field under the JSON name "token", and subclasses inherit it so
 * their request bodies carry the token next to their own fields.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body that carries the account's token for the app's server.
 */
public class TokenBase {
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
