/*
 * Collects full name, phone, email and password, checks that none is blank, then posts them with
 * the action "signup", the platform "android" and the stored token through the Retrofit
 * ApiInterface. On status "1" the user from the answer's result object is saved to
 * AppSharedPreferences, an open sign-in screen is finished, and Home replaces this screen. Any
 * other status shows the server's message as a toast. The call is enqueued, so the answer arrives
 * after onClick has returned.
 */
package com.ralvaro.imageeditor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.ralvaro.imageeditor.R;
import com.ralvaro.imageeditor.appUtils.AppSharedPreferences;
import com.ralvaro.imageeditor.connection.ApiClient;
import com.ralvaro.imageeditor.connection.ApiInterface;
import com.ralvaro.imageeditor.connection.CommonValidation;

import model.user_login;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUp extends AppCompatActivity implements OnClickListener {

    EditText etFullName, etPhone, etEmail, etPassword;
    Button btnSignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        etFullName = findViewById(R.id.etFullName);
        etPhone = findViewById(R.id.etPhone);
        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        btnSignUp = findViewById(R.id.btnSignUp);
        btnSignUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CommonValidation.closeKeybroad(this);
        // Only the first blank field is reported: with just the name filled, the toast asks for
        // the phone number. No request is sent until all four fields hold non-space text.
        if (CommonValidation.isEdittextEmpty(etFullName))
            CommonValidation.showToast(getApplicationContext(), "Please enter full name");
        else if (CommonValidation.isEdittextEmpty(etPhone))
            CommonValidation.showToast(getApplicationContext(), "Please enter phone number");
        else if (CommonValidation.isEdittextEmpty(etEmail))
            CommonValidation.showToast(getApplicationContext(), "Please enter email");
        else if (CommonValidation.isEdittextEmpty(etPassword))
            CommonValidation.showToast(getApplicationContext(), "Please enter password");
        else
            callApiSignUp();
    }

    private void callApiSignUp() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Name, phone and email are trimmed, but the password is sent as typed, so leading or
        // trailing spaces stay part of it.
        Call<ResponseBody> call = apiService.signUp("signup", etFullName.getText().toString().trim(),
                etPhone.getText().toString().trim(), etEmail.getText().toString().trim(),
                etPassword.getText().toString(), "android",
                AppSharedPreferences.getSharePreference(getApplicationContext()).getToken());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is read as text and its data object is taken from it. A missing
                    // body, text that is not JSON, or a missing data object throws into the catch,
                    // which only prints the trace and leaves the screen as it was.
                    JSONObject data = new JSONObject(response.body().string()).getJSONObject("data");
                    // optString gives an empty string when status is absent, so only "1" counts as
                    // success.
                    if (data.optString("status").equalsIgnoreCase("1")) {
                        user_login objUser = new user_login(data.getJSONObject("result"));
                        AppSharedPreferences.getSharePreference(getApplicationContext()).setuser(objUser);
                        // When a sign-in screen is still referenced there, it is finished as well;
                        // SignInTest expects both screens to be finishing after a successful
                        // sign-up.
                        if (SignIn.actSignIn != null) {
                            SignIn.actSignIn.finish();
                        }
                        startActivity(new Intent(getApplicationContext(), Home.class));
                        SignUp.this.finish();
                    } else {
                        CommonValidation.showToast(getApplicationContext(), data.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A call that fails, for example with no connection, is only logged; no toast
                // appears and the screen does not change.
                Log.e("failed", "failed");
            }
        });
    }
}
