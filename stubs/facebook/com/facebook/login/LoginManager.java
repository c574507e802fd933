package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Facebook's SDK (a sign-in service, not rebuilt here): the login asks for an activity
 * result with ACTION_LOGIN, whose extras are the profile; RESULT_OK gives onSuccess, else onCancel.
 */
public class LoginManager {

    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final int LOGIN_REQUEST_CODE = 4301;
    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    /**
     * A callback manager not made by Factory.create fails this cast with ClassCastException, where
     * the SDK throws a FacebookException.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Registry) callbackManager).register(LOGIN_REQUEST_CODE, new CallbackManager() {
            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                // Unlike the SDK, onError is never called: any result other than RESULT_OK with
                // extras counts as a cancel.
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    Map<String, Object> profile = new HashMap<>();
                    for (String key : extras.keySet()) {
                        profile.put(key, extras.get(key));
                    }
                    callback.onSuccess(new LoginResult(new AccessToken(new JSONObject(profile))));
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }
}
