package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for Facebook's SDK (a sign-in service, not rebuilt here): the token of a login,
 * carrying the signed-in profile that a {@link GraphRequest} answers with.
 */
public class AccessToken {

    /**
     * The SDK's AccessToken holds a token string and no profile JSON.
     */
    final JSONObject profile;

    public AccessToken(JSONObject profile) {
        this.profile = profile;
    }
}
