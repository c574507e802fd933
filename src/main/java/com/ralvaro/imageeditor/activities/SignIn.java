/*
 * Shows the sign-in screen and sends the user to Home once a username/password login or a Facebook
 * login succeeds on the backend. Every click arrives in one onClick, which checks the input and
 * then hands off to callApiLogin, fbSetup, the forgot-password dialog, SignUp, or a skip straight
 * to Home. Backend calls go through ApiClient and ApiInterface and run asynchronously. Each reply
 * is parsed as JSON whose "data" object has a "status" of "1" on success. A successful login
 * stores a user_login built from data.result in AppSharedPreferences before the activity finishes.
 */
package com.ralvaro.imageeditor.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.ralvaro.imageeditor.R;
import com.ralvaro.imageeditor.appUtils.AppSharedPreferences;
import com.ralvaro.imageeditor.connection.ApiClient;
import com.ralvaro.imageeditor.connection.ApiInterface;
import com.ralvaro.imageeditor.connection.CommonValidation;

import java.util.Arrays;

import model.user_login;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignIn extends AppCompatActivity implements OnClickListener {

    Button btnLogin, btnFbLogin;
    EditText etUserId, etPassword;
    /**
     * Created fresh in fbSetup; onActivityResult forwards the login result to it, so it is only
     * set once the Facebook button has been tapped.
     */
    CallbackManager callbackManager;
    TextView tvRegisterNow, tvForgotPwd, tvSkip;
    private LoginButton loginButton;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static SignIn actSignIn;
    /**
     * Non-cancelable spinner for the password login; every path in its callback has to dismiss it,
     * because the user cannot.
     */
    private ProgressDialog processDialog;
    /**
     * Replaced by a new Dialog each time the forgot-password link is tapped.
     */
    private Dialog dialog;
    /**
     * callForgotPasswordApi reads the email text from this field when it builds the request.
     */
    private EditText dialog_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, which is why these calls
        // come ahead of the layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Initialises the Facebook SDK before the layout is set and before fbSetup uses
        // LoginManager.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_sign_in);
        actSignIn = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        findViews();
    }

    private void findViews() {
        btnLogin = findViewById(R.id.btnLogin);
        btnFbLogin = findViewById(R.id.btnfbLogin);
        etUserId = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        tvRegisterNow = findViewById(R.id.tvRegisterNow);
        tvForgotPwd=findViewById(R.id.tvForgotPwd);
        tvSkip=findViewById(R.id.tvSkip);
        tvRegisterNow.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnFbLogin.setOnClickListener(this);
        tvForgotPwd.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
        // Prefills the saved credentials. A successful password login stores an empty password, so
        // usually only the email comes back.
        etUserId.setText(AppSharedPreferences.getSharePreference(getApplicationContext()).getEmail());
        etPassword.setText(AppSharedPreferences.getSharePreference(getApplicationContext()).getPassword());
    }

    @Override
    public void onClick(View v) {
        // These are separate ifs rather than else-ifs, but a view equals at most one field, so
        // only one branch runs per click.
        if (v == btnLogin) {

            CommonValidation.closeKeybroad(this);
            // The username is checked first, so when both fields are empty only the username toast
            // appears.
            if (CommonValidation.isEdittextEmpty(etUserId))
                CommonValidation.showToast(getApplicationContext(), "Please enter username");
            else if (CommonValidation.isEdittextEmpty(etPassword))
                CommonValidation.showToast(getApplicationContext(), "Please enter password");
            else {
                    callApiLogin();
            }
        }
        if (v == tvRegisterNow) {
            Intent intent = new Intent(this, SignUp.class);
            // REORDER_TO_FRONT brings an existing SignUp instance forward instead of stacking a
            // new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
        if (v == btnFbLogin) {
            fbSetup();
        }
        if (v == tvForgotPwd) {
            ForgotPasswordDialog();
        }
        if (v == tvSkip) {
            Intent intent = new Intent(this, Home.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            // Finishing here keeps Back from Home from returning to the sign-in screen.
            finish();
        }


    }

    /**
     * Builds and shows the forgot-password dialog; its submit handler checks the email before
     * calling the API.
     */
    public void ForgotPasswordDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.forgot_dialogue);
        dialog.setCancelable(true);
        dialog_email = dialog.findViewById(R.id.etEmail);
        final ProgressBar dialog_progressBar = dialog.findViewById(R.id.dialogProgressBar);
        Button dialogButton = dialog.findViewById(R.id.btnSubmit);
        dialogButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The input is trimmed before each check. An empty value shows a toast, a badly
                // formed email clears the field and sets an inline error, and only a valid email
                // reaches the API.
                if (dialog_email.getText().toString().trim().length() > 0) {
                    if (CommonValidation.isValidEmail(dialog_email.getText().toString().trim())) {
                        // getCurrentFocus can be null when nothing in the dialog has focus, so the
                        // keyboard is hidden only when a focused view exists.
                        View view = dialog.getCurrentFocus();
                        if (view != null) {
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        callForgotPasswordApi(dialog_email.getText().toString().trim(), dialog_progressBar, dialog);
                    } else {
                        dialog_email.setText("");
                        dialog_email.setError("enter valid email!");
                    }
                } else {
                    Toast.makeText(getApplicationContext(),"Enter your registered email.",Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }private void callForgotPasswordApi(String emailId, final ProgressBar dialog_progressBar, final Dialog forgotDialog) {
    // The progress bar stays visible until onResponse or onFailure hides it.
    dialog_progressBar.setVisibility(View.VISIBLE);
    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
    Call<ResponseBody> call = apiService.forgetPassword("forget_pass", dialog_email.getText().toString().trim());
    call.enqueue(new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                dialog_progressBar.setVisibility(View.GONE);
                // A null body, malformed JSON or a missing "data" key throws. The exception is
                // caught below and only printed, which leaves the dialog open.
                String stringforgetPassword = response.body().string();
                Log.e("stringforget", stringforgetPassword);
                JSONObject jsonObject = new JSONObject(stringforgetPassword);
                JSONObject jsonData = jsonObject.getJSONObject("data");
                Log.e("jsonObject", String.valueOf(jsonObject));
                // Status is compared as a string, ignoring case. The dialog closes only on "1", so
                // after any other status the user can correct the email and submit again.
                if (jsonData.getString("status").equalsIgnoreCase("1")) {
                    Log.e("status1", "status1");
                    CommonValidation.showToast(getApplicationContext(), jsonData.getString("message"));
                    forgotDialog.dismiss();
                } else {
                    CommonValidation.showToast(getApplicationContext(), jsonData.getString("message"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // On a network failure the bar is hidden, but the dialog stays open and no message is
            // shown.
            dialog_progressBar.setVisibility(View.GONE);
        }
    });
}



    /**
     * Each tap creates a new CallbackManager, starts the login flow and registers the callback.
     * The result arrives later through onActivityResult.
     */
    private void fbSetup() {
        callbackManager = CallbackManager.Factory.create();
        // Asks for the public_profile and email read permissions; without email, the "email" field
        // in the profile reply is absent.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        // Fields are read from response.getJSONObject(). optString
                                        // returns an empty string for any absent field, so a user
                                        // with no email sends an empty email to the backend.
                                        String name = response.getJSONObject().optString("name");
                                        String firstname = response.getJSONObject().optString("first_name");
                                        String lastname = response.getJSONObject().optString("last_name");
                                        String fbuid = response.getJSONObject().optString("id");
                                        String emailId = response.getJSONObject().optString("email");
                                        String gender = response.getJSONObject().optString("gender");
                                        // The profile picture address is built from the user id;
                                        // an empty id still produces a string here.
                                        String imagePath = "https://graph.facebook.com/" + fbuid + "/picture?type=large";
                                        Log.v("LoginActivity", response.toString());

                                        // Without a connection nothing is sent and nothing is
                                        // shown to the user.
                                        if (CommonValidation.checkInternetConnection(getApplicationContext()))
                                            callFbApiLogin(emailId, firstname, lastname, imagePath, "android", "", "facebook");
                                    }
                                });
                        Bundle parameters = new Bundle();
                        // Restricts the profile request to these fields.
                        parameters.putString("fields", "id,name,email,gender,birthday");
                        request.setParameters(parameters);
                        request.executeAsync();

                    }


                    @Override
                    public void onCancel() {
                        Log.e("Facebook :", "cancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.e("Facebook :", error.toString());
                    }

                }

        );

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the login activity result to the Facebook callback manager, which then runs the
        // callback registered in fbSetup.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void callApiLogin() {
        btnLogin.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // The dialog cannot be cancelled by Back or an outside touch, so the user waits until the
        // response or failure dismisses it.
        processDialog = new ProgressDialog(SignIn.this, R.style.StyledDialog);
        processDialog.getWindow().setGravity(Gravity.CENTER);
        processDialog.setCancelable(false);
        processDialog.setCanceledOnTouchOutside(false);
        processDialog.show();

        // Sends the raw, untrimmed field text, the device type "android" and the push token saved
        // in preferences.
        Call<ResponseBody> call = apiService.login("login", etUserId.getText().toString(),
                etPassword.getText().toString(), "android", AppSharedPreferences.getSharePreference(getApplicationContext()).getToken());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String stringResponse = response.body().string();
                    JSONObject jsonResponse = new JSONObject(stringResponse);
                    // optString gives "" when status is missing, and that falls into the else
                    // branch like any other failure.
                    if (jsonResponse.getJSONObject("data").optString("status").equalsIgnoreCase("1")) {
                        JSONObject result = jsonResponse.getJSONObject("data").getJSONObject("result");
                        user_login objLogin = new user_login(result);
                                    // Saves the user and the email used, and clears the stored
                                    // password so it is not prefilled next time.
                                    AppSharedPreferences.getSharePreference(getApplicationContext()).setuser(objLogin);
                                    AppSharedPreferences.getSharePreference(getApplicationContext()).setEmail(etUserId.getText().toString());
                                    AppSharedPreferences.getSharePreference(getApplicationContext()).setPassword("");

                                    // The dialog is dismissed before the activity finishes so no
                                    // dialog window is left attached to a finished activity.
                                    processDialog.dismiss();
                                    startActivity(new Intent(getApplicationContext(), Home.class));
                                    SignIn.this.finish();

                                } else {

                                    // Shows the server's message. It is empty when data has no
                                    // "message".
                                    Toast.makeText(getApplicationContext(), jsonResponse.getJSONObject("data").optString("message"), Toast.LENGTH_SHORT).show();
                                    processDialog.dismiss();
                                }

                                // Logs the parsed reply after either branch.
                                Log.e("Response:", String.valueOf(jsonResponse));


                            } catch (Exception e) {
                                // Parsing errors still dismiss the spinner, so the screen is not
                                // left blocked.
                                e.printStackTrace();
                                processDialog.dismiss();
                            }

                        }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("failed", "failed");
                // the dialog is not cancelable, so it must be closed here
                processDialog.dismiss();
            }
        });


    }

/**
 * Registers or logs in the Facebook user on the backend. No progress indicator is shown while the
 * call runs.
 */
private void callFbApiLogin(String email, String first_name, String last_name, String profilepic,
        String device_type, String device_token, String login_type) {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.fb_login("facebook_login", email, first_name, last_name, profilepic,
        device_type, device_token, login_type);
        call.enqueue(new Callback<ResponseBody>() {
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            String stringResponse = response.body().string();
            JSONObject jsonResponse = new JSONObject(stringResponse);
            // Uses the same status convention as the password login: "1" means success.
            if (jsonResponse.getJSONObject("data").optString("status").equalsIgnoreCase("1")) {
                JSONObject result = jsonResponse.getJSONObject("data").getJSONObject("result");
                user_login objuser = new user_login(result);
                // Only the user object is stored here; the saved email and password are left
                // unchanged.
                AppSharedPreferences.getSharePreference(getApplicationContext()).setuser(objuser);
                Log.e("body", objuser.toString());
                startActivity(new Intent(getApplicationContext(), Home.class));
                SignIn.this.finish();

            } else {

                // On failure the activity stays open and shows the server message.
                Toast.makeText(getApplicationContext(), jsonResponse.getJSONObject("data").optString("message"), Toast.LENGTH_SHORT).show();
            }

            Log.e("Response:", stringResponse);


        } catch (Exception e) {
            // A null body or malformed JSON ends up here, and the user sees no feedback.
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
});


        }

        }
