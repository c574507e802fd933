/*
 * Copies five fields of the web API's user object into public strings; optString turns any missing
 * field into an empty string instead of throwing.
 */
package model;

import org.json.JSONObject;

/** The signed-in user, built from the web API's {@code result} object. */
public class user_login {

    public String user_id;
    public String fullname;
    public String email;
    public String phoneno;
    public String profilepic;

    public user_login(JSONObject result) {
        user_id = result.optString("user_id");
        fullname = result.optString("fullname");
        email = result.optString("email");
        phoneno = result.optString("phoneno");
        profilepic = result.optString("profilepic");
    }
}
