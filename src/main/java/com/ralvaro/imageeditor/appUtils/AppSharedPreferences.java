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



    public  static AppSharedPreferences getSharePreference(Context context)
    {
        if(appSharedPreferences_ref ==null)
        {
            appSharedPreferences_ref =new AppSharedPreferences();
            appSharedPreferences_ref.prefs =context.getSharedPreferences(appSharedPreferences_ref.MyPREFERENCES,Context.MODE_PRIVATE);
            appSharedPreferences_ref.prefsEditor =appSharedPreferences_ref.prefs.edit();
        }
        return appSharedPreferences_ref;
    }



    public void setuser(user_login user)
    {
        Gson gson = new Gson();
        String json = gson.toJson(user);
        prefsEditor.putString("user_login", json);
        prefsEditor.commit();
    }


    public  user_login getuser()
    {
        Gson gson = new Gson();
        String json = prefs.getString("user_login", null);
        user_login user = gson.fromJson(json, user_login.class);
        return user;
    }

    public void clearData(){
        setuser(null);
    }

    public void setToken(String refreshedToken) {
        prefsEditor.putString("refreshedToken", refreshedToken);
        prefsEditor.commit();
    }

    public String getToken() {
        Gson gson = new Gson();
        String refreshedToken = prefs.getString("refreshedToken", null);
        return refreshedToken;
    }


    public String getEmail() {
        String userName = prefs.getString("email", "");
        return userName;
    }

    public void setEmail(String useremail) {
        prefsEditor.putString("email", useremail);
        prefsEditor.commit();
    }
    public String getPassword() {
        String userPassword = prefs.getString("password", "");
        return userPassword;
    }

    public void setPassword(String userPassword) {
        prefsEditor.putString("password", userPassword);
        prefsEditor.commit();
    }

}
