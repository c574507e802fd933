/*
 * Builds the Retrofit client lazily and keeps it in a static field, so every caller shares one
 * client until BASE_URL changes.
 */
package com.ralvaro.imageeditor.connection;

import retrofit2.Retrofit;

public class ApiClient {

    /** The web API's address; getClient() follows a change, so a test or the start can point it at its own server. */
    public static String BASE_URL = "http://localhost:8080/";
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .build();
        }
        return retrofit;
    }
}
