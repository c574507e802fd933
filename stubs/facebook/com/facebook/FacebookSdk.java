package com.facebook;

import android.content.Context;

/** Stand-in for Facebook's SDK (a sign-in service, not rebuilt here): only what SignIn calls. */
public final class FacebookSdk {

    /** The stand-in has nothing to set up. */
    public static void sdkInitialize(Context applicationContext) {
    }
}
