package com.facebook;

/** Stand-in for Facebook's SDK (a sign-in service, not rebuilt here): the login's outcome. */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
