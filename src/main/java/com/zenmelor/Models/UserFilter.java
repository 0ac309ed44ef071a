/*
 * Gson-mapped filter read from the JSON keys ids, usernames, name_contain and username_contain,
 * each a list exposed through a getter. A key missing from the JSON leaves its getter returning
 * null.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserFilter {

    @SerializedName("ids")
    private ArrayList<Long>  ids;

    @SerializedName("usernames")
    private ArrayList<String>  usernames;

    @SerializedName("name_contain")
    private ArrayList<String>  nameContains;

    @SerializedName("username_contain")
    private ArrayList<String>  usernameContains;

    public ArrayList getIds() {
        return ids;
    }

    public ArrayList getNameContains() {
        return nameContains;
    }

    public ArrayList getUsernameContains() {
        return usernameContains;
    }

    public ArrayList getUsernames() {
        return usernames;
    }
}
