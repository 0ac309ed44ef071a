/*
 * Gson-mapped holder for a login reply: a response string, a list of ContactUpload users, and
 * force_update and login_mode flags, filled from JSON through the field annotations or set
 * directly through the setters.
 */
package app.remote;

import com.zenmelor.Models.ContactUpload;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoginResponse {
    @SerializedName("response")
    private String response;
    @SerializedName("users")
    private ArrayList<ContactUpload> users;
    @SerializedName("force_update")
    private boolean force_update;

    public void setForceUpdate(boolean force_update) {
        this.force_update = force_update;
    }

    /**
     * Where a field sits in the class has no effect on Gson mapping; this one is read from the
     * JSON key login_mode.
     */
    @SerializedName("login_mode")
    private boolean login_mode;

    public void setLoginMode(boolean login_mode) {
        this.login_mode = login_mode;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setUsers(ArrayList users) {
        this.users = users;
    }
}
