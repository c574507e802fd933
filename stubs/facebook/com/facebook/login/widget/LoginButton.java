package com.facebook.login.widget;

/** Stand-in for Facebook's SDK (a sign-in service, not rebuilt here): SignIn only declares one. */
public class LoginButton {
}
