/*
 * The test points ApiClient at a server started on a free port before any activity is built. It
 * finds the launcher class through the package manager instead of naming it, and draws the
 * launcher's decor view into a bitmap that it saves as a PNG.
 */
package com.ralvaro.imageeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralvaro.imageeditor.connection.ApiClient;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import webapi.ApiServer;

/**
 * The app's start, kept out of the plain test run: starts the web API stand-in on localhost,
 * launches the manifest's launcher activity under Robolectric with native graphics and writes a
 * screenshot of that first screen to target/start/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which port() then reports. BASE_URL is
        // changed first so that any client the launcher builds talks to this server.
        ApiServer server = ApiServer.start(0);
        ApiClient.BASE_URL = "http://localhost:" + server.port() + "/";
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the manifest's launch intent, so the test follows whichever
        // activity is declared as launcher; asSubclass throws if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is measured and laid out at the @Config screen size before its width and height are
        // read.
        View screen = Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File file = new File("target/start/first-screen.png");
        // mkdirs creates the folder when it is missing; quality 100 is ignored for the lossless
        // PNG format.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(launcher.getSimpleName() + " started; screenshot: " + file.getAbsolutePath());
        server.stop();
    }
}
