/*
 * Declares the server calls as a Retrofit interface. Each call sends a form-encoded POST and
 * returns the raw ResponseBody, which the caller must parse. Login, sign-up and password reset all
 * post to the same path " ", and the "action" field tells them apart. The social login posts to
 * "social_login" instead.
 */
package com.ralvaro.imageeditor.connection;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {
    @FormUrlEncoded
    @POST(" ")
    Call<ResponseBody> login(@Field("action") String action,
                             @Field("email") String email,
                             @Field("password") String password,
                             @Field("device_type") String device_type,
                             @Field("device_key") String device_key);

    /**
     * Sends the same device fields as login, together with the profile details for a new account.
     */
    @FormUrlEncoded
    @POST(" ")
    Call<ResponseBody> signUp(@Field("action") String action,
                              @Field("fullname") String fullname,
                              @Field("phoneno") String phoneno,
                              @Field("email") String email,
                              @Field("password") String password,
                              @Field("device_type") String device_type,
                              @Field("device_key") String device_key);



    @FormUrlEncoded
    @POST(" ")
    Call<ResponseBody> forgetPassword(@Field("action") String action,
                                      @Field("email") String email);


    /**
     * Unlike login and signUp, this call sends the device value as "device_token" and adds
     * "login_type".
     */
    @FormUrlEncoded
    @POST("social_login")
    Call<ResponseBody> fb_login(@Field("action") String action,
                                @Field("email") String email,
                                @Field("first_name") String first_name,
                                @Field("last_name") String last_name,
                                @Field("profilepic") String profilepic,
                                @Field("device_type") String device_type,
                                @Field("device_token") String device_token,
                                @Field("login_type") String login_type);
}
