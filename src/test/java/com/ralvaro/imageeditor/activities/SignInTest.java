/*
 * Tests the sign-in and sign-up screens against a local API server that is started on a free port
 * for each test, with ApiClient.BASE_URL pointed at it and one known user registered. Network
 * answers arrive after the click. The tests therefore wait through Looping for toasts, finishing
 * screens and closed dialogs, and stopServer shuts the server down after every test.
 */
package com.ralvaro.imageeditor.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvaro.imageeditor.R;
import com.ralvaro.imageeditor.appUtils.AppSharedPreferences;
import com.ralvaro.imageeditor.connection.ApiClient;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webapi.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private ApiServer server;
    private AppSharedPreferences prefs;
    private SignIn signIn;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so the tests never clash with another server
        // that is running.
        server = ApiServer.start(0);
        ApiClient.BASE_URL = "http://localhost:" + server.port() + "/";
        server.addUser("Ann Lee", "555", "ann@example.com", "secret", "");
        prefs = AppSharedPreferences.getSharePreference(RuntimeEnvironment.getApplication());
        // The email and password are stored before clearData is called; the first test expects the
        // sign-in form to still show both, so clearData is expected to keep these two.
        prefs.setEmail("ann@example.com");
        prefs.setPassword("secret");
        prefs.clearData();
        // The activity is built only after the preferences are set, since the first test expects
        // its form to hold the remembered values once it is created.
        signIn = Robolectric.buildActivity(SignIn.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void assertOpensHome(Activity from) throws Exception {
        // Finishing is waited for first because it follows the server's answer; the next activity
        // started must then be Home.
        assertTrue(Looping.until(from::isFinishing));
        assertEquals(Home.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static boolean toasted(String text) throws Exception {
        // Waits until the latest toast has exactly this text, so an earlier toast with other text
        // does not pass.
        return Looping.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void opensFullScreenWithTheRememberedEmailAndPassword() {
        assertEquals("ann@example.com", ((TextView) signIn.findViewById(R.id.etEmail)).getText().toString());
        assertEquals("secret", ((TextView) signIn.findViewById(R.id.etPassword)).getText().toString());
        // FLAG_FULLSCREEN must be among the window's flags.
        assertTrue((signIn.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void logInSavesTheUserButNotThePasswordAndOpensHome() throws Exception {
        signIn.findViewById(R.id.btnLogin).performClick();
        assertOpensHome(signIn);
        assertEquals("Ann Lee", prefs.getuser().fullname);
        // An empty stored password after login means the password remembered before the test has
        // been cleared.
        assertEquals("", prefs.getPassword());
    }

    @Test
    public void logInRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        // A space-only email counts as empty. Both blank-field refusals happen before any request,
        // so no progress dialog has been shown by that point.
        type(signIn, R.id.etEmail, " ");
        signIn.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please enter username", ShadowToast.getTextOfLatestToast());
        type(signIn, R.id.etEmail, "ann@example.com");
        type(signIn, R.id.etPassword, "");
        signIn.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        type(signIn, R.id.etPassword, "wrong");
        signIn.findViewById(R.id.btnLogin).performClick();
        // Only the wrong password reaches the server. Its refusal must show the server's message,
        // hide the progress dialog and save no user.
        assertTrue(toasted("Invalid email or password"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(prefs.getuser());
    }

    @Test
    public void logInWithNoAnswerOrAnEmptyErrorClosesTheProgressDialog() throws Exception {
        // Opening a socket on port 0 and closing it at once gives a port with nothing listening,
        // so the login call cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            ApiClient.BASE_URL = "http://localhost:" + closed.getLocalPort() + "/";
        }
        signIn.findViewById(R.id.btnLogin).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(Looping.until(() -> !progress.isShowing()));

        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A second server answers every request with status 500 and no body (length -1). In both
        // cases the progress dialog must close and the screen must stay open.
        failing.createContext("/", exchange -> exchange.sendResponseHeaders(500, -1));
        failing.start();
        ApiClient.BASE_URL = "http://localhost:" + failing.getAddress().getPort() + "/";
        signIn.findViewById(R.id.btnLogin).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(Looping.until(() -> !second.isShowing()));
        failing.stop(0);
        assertFalse(signIn.isFinishing());
    }

    @Test
    public void forgotPasswordChecksTheEmailAndClosesOnSuccess() throws Exception {
        signIn.findViewById(R.id.tvForgotPwd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's email field shares the id etEmail with the sign-in form, so it is looked up
        // in the dialog.
        EditText email = dialog.findViewById(R.id.etEmail);
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Enter your registered email.", ShadowToast.getTextOfLatestToast());
        email.setText("not an email");
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("", email.getText().toString());
        assertEquals("enter valid email!", email.getError().toString());
        email.setText("bob@example.com");
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertTrue(toasted("Email not registered"));
        // An unregistered email keeps the dialog open for another try; a registered one closes it.
        assertTrue(dialog.isShowing());

        email.setText("ann@example.com");
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertTrue(toasted("A new password has been sent to ann@example.com"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void facebookLoginSignsInTheProfileAndOpensHome() throws Exception {
        signIn.findViewById(R.id.btnfbLogin).performClick();
        Intent login = shadowOf(signIn).getNextStartedActivityForResult().intent;
        // The result carries the profile fields SignIn reads. This email is unknown to the server,
        // so the server registers a new user named from the first and last names joined.
        shadowOf(signIn).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("id", "42")
                .putExtra("email", "carl@example.com").putExtra("first_name", "Carl").putExtra("last_name", "Diaz"));
        assertOpensHome(signIn);
        assertEquals("carl@example.com", prefs.getuser().email);
        assertEquals("Carl Diaz", prefs.getuser().fullname);
    }

    @Test
    public void signUpRefusesAnEmptyFieldAndATakenEmailThenSavesTheUserAndOpensHome() throws Exception {
        signIn.findViewById(R.id.tvRegisterNow).performClick();
        // SignUp is built from the intent SignIn started, as happens in the app.
        SignUp signUp = Robolectric.buildActivity(SignUp.class, shadowOf(signIn).getNextStartedActivity()).setup().get();
        type(signUp, R.id.etFullName, "Dana Fox");
        signUp.findViewById(R.id.btnSignUp).performClick();
        // With only the name typed, the first check to fail is the phone number.
        assertEquals("Please enter phone number", ShadowToast.getTextOfLatestToast());
        type(signUp, R.id.etPhone, "777");
        type(signUp, R.id.etEmail, "ann@example.com");
        type(signUp, R.id.etPassword, "pw");
        signUp.findViewById(R.id.btnSignUp).performClick();
        // The server refuses the known user's email; the screen stays open and shows its message.
        assertTrue(toasted("Email already registered"));
        assertFalse(signUp.isFinishing());

        type(signUp, R.id.etEmail, "dana@example.com");
        signUp.findViewById(R.id.btnSignUp).performClick();
        assertOpensHome(signUp);
        // A successful sign-up also finishes the sign-in screen that opened it.
        assertTrue(signIn.isFinishing());
        assertEquals("dana@example.com", prefs.getuser().email);
    }

    @Test
    public void skipOpensHome() throws Exception {
        signIn.findViewById(R.id.tvSkip).performClick();
        assertOpensHome(signIn);
    }
}
