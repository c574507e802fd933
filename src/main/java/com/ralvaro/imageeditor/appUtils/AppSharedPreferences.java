/*
 * Stores the logged-in user, a refreshed token, an email and a password in one private
 * SharedPreferences file through a single shared instance. getSharePreference must be called
 * first, because it creates the instance and binds its prefs and editor. The user is kept as a
 * JSON string made by Gson, while the other values are kept as plain strings. Every setter commits
 * at once through the one shared editor.
 */
package com.ralvaro.imageeditor.appUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import model.user_login;

public class AppSharedPreferences {

    private String MyPREFERENCES = "com_example_ralvaro_imageeditor" ;
    private static AppSharedPreferences appSharedPreferences_ref = null;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;



    /**
     * Only the first call uses the given context to open the file. Later calls return the same
     * instance and ignore their context argument.
     */
    public  static AppSharedPreferences getSharePreference(Context context)
    {
        if(appSharedPreferences_ref ==null)
        {
            appSharedPreferences_ref =new AppSharedPreferences();
            appSharedPreferences_ref.prefs =context.getSharedPreferences(appSharedPreferences_ref.MyPREFERENCES,Context.MODE_PRIVATE);
            // One editor is kept and reused by every setter, so each putString is followed by its
            // own commit().
            appSharedPreferences_ref.prefsEditor =appSharedPreferences_ref.prefs.edit();
        }
        return appSharedPreferences_ref;
    }



    /**
     * Gson turns the user into JSON under the key "user_login". getuser reads the same key back,
     * so both methods must keep the key in step.
     */
    public void setuser(user_login user)
    {
        Gson gson = new Gson();
        String json = gson.toJson(user);
        prefsEditor.putString("user_login", json);
        prefsEditor.commit();
    }


    /**
     * fromJson returns null when nothing is stored, because the default is null. So callers get
     * null before the first setuser.
     */
    public  user_login getuser()
    {
        Gson gson = new Gson();
        String json = prefs.getString("user_login", null);
        return gson.fromJson(json, user_login.class);
    }

    /**
     * setuser(null) stores Gson's JSON for null, which getuser reads back as a null user. The
     * token, email and password are left unchanged.
     */
    public void clearData(){
        setuser(null);
    }

    public void setToken(String refreshedToken) {
        prefsEditor.putString("refreshedToken", refreshedToken);
        prefsEditor.commit();
    }

    public String getToken() {
        return prefs.getString("refreshedToken", null);
    }


    /**
     * Email and password fall back to an empty string, whereas getToken falls back to null.
     */
    public String getEmail() {
        return prefs.getString("email", "");
    }

    public void setEmail(String useremail) {
        prefsEditor.putString("email", useremail);
        prefsEditor.commit();
    }
    public String getPassword() {
        return prefs.getString("password", "");
    }

    public void setPassword(String userPassword) {
        prefsEditor.putString("password", userPassword);
        prefsEditor.commit();
    }

}
