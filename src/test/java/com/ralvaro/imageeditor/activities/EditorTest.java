/*
 * Drives the app from Home's pick button into the editor under Robolectric with native graphics.
 * It then checks the editor's toolbars, the vibration on a tool tap and the pixels shown after
 * HDR. Before each test, pickPhoto writes a small solid-colour PNG to the cache folder and returns
 * its file URI as the picker's result, so the editor decodes a real file.
 */
package com.ralvaro.imageeditor.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaro.imageeditor.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    private EditorActivity editor;

    /** Picks a flat 4x3 photo in Home, as a user would, and opens the editor with it. */
    @Before
    public void pickPhoto() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.btnPickPhoto).performClick();
        // The click only records the intent Home started; the test checks that it asks for any
        // image before answering it.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        File file = new File(home.getCacheDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // A single colour lets every pixel's expected value after a transform be worked out by
        // hand, as the HDR test does.
        photo.eraseColor(0xFF3C8CC8);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult hands RESULT_OK and the file URI to Home's onActivityResult, which starts
        // the editor. The editor is then built from that started intent, so it reads the URI
        // exactly as Home passes it on.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        editor = Robolectric.buildActivity(EditorActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private Bitmap shown() {
        // Reads back whatever bitmap the ImageView holds now, so the tests see the latest
        // transform's result.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ivPhoto)).getDrawable()).getBitmap();
    }

    /**
     * Finds a toolbar child by its text and clicks it. Main-tool Buttons and child TextViews both
     * pass the cast because Button extends TextView. A name that is not found fails the test.
     */
    private TextView tap(int toolbar, String name) {
        ViewGroup tools = editor.findViewById(toolbar);
        for (int i = 0; i < tools.getChildCount(); i++) {
            TextView tool = (TextView) tools.getChildAt(i);
            if (tool.getText().toString().equals(name)) {
                tool.performClick();
                return tool;
            }
        }
        throw new AssertionError("no tool " + name);
    }

    @Test
    public void aPickedPhotoOpensTheEditorShowingIt() {
        assertEquals(4, shown().getWidth());
        assertEquals(3, shown().getHeight());
        assertEquals(0xFF3C8CC8, shown().getPixel(2, 1));
    }

    @Test
    public void aMainToolFillsTheChildBarAndAChildTapVibratesAndShowsItsResult() {
        ViewGroup children = editor.findViewById(R.id.childToolbar);
        tap(R.id.mainToolbar, "Optimize");
        // Optimize has one child and Effect has two; the second count also shows the bar was
        // cleared rather than added to.
        assertEquals(1, children.getChildCount());
        tap(R.id.mainToolbar, "Effect");
        assertEquals(2, children.getChildCount());
        // Index 1 of the compound drawables is the top one, where a child tool's icon is placed.
        assertNotNull(tap(R.id.childToolbar, "HDR").getCompoundDrawables()[1]);
        // The shadow Vibrator records the last duration; a child tap is expected to vibrate for
        // 100 ms.
        assertEquals(100, shadowOf((Vibrator) editor.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // the blur of a flat photo is the photo, so each channel v / 255 overlays itself:
        // red 60: 2 * 0.235^2 = 0.111 -> 28; green 140: 1 - 2 * (115/255)^2 = 0.593 -> 151;
        // blue 200: 1 - 2 * (55/255)^2 = 0.907 -> 231
        assertEquals(0xFF1C97E7, shown().getPixel(2, 1));
    }

    @Test
    public void textShowsTheTextFieldAndOriginalHidesIt() throws Exception {
        // The field starts hidden; each later change of visibility is waited for through Looping
        // rather than read at once.
        assertEquals(View.GONE, EditorActivity.TextWrite.getVisibility());
        tap(R.id.mainToolbar, "Optimize");
        tap(R.id.childToolbar, "Text");
        assertTrue(Looping.until(() -> EditorActivity.TextWrite.getVisibility() == View.VISIBLE));
        tap(R.id.mainToolbar, "Effect");
        tap(R.id.childToolbar, "Original");
        assertTrue(Looping.until(() -> EditorActivity.TextWrite.getVisibility() == View.GONE));
    }
}
