package com.facebook;

/** Stand-in for Facebook's SDK (a sign-in service, not rebuilt here). */
public class FacebookException extends RuntimeException {
}
