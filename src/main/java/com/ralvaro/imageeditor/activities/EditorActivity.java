/*
 * Shows a picked photo and applies tools to it. onCreate decodes the image at the intent's data
 * URI into shownImage, builds two main tools with their child tools, and adds one button per main
 * tool to the main toolbar. Tapping a main tool fills the child toolbar with that tool's children.
 * Tapping a child runs its transform on shownImage and shows the result, so each child works on
 * the output of the one tapped before it. The static fields give code outside this class the
 * running editor and its text field, and each onCreate overwrites them.
 */
package com.ralvaro.imageeditor.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvaro.imageeditor.R;
import com.ralvaro.imageeditor.imageprocessing.HDRTransformation;
import com.ralvaro.imageeditor.imageprocessing.ITransformation;
import com.ralvaro.imageeditor.imageprocessing.OriginalTextTransformation;
import com.ralvaro.imageeditor.imageprocessing.Text;
import com.ralvaro.imageeditor.widget.BaseToolObject;
import com.ralvaro.imageeditor.widget.EffectToolObject;
import com.ralvaro.imageeditor.widget.OptimizeToolObject;
import com.ralvaro.imageeditor.widget.VibrateOnTouchListener;

import java.io.InputStream;

public class EditorActivity extends AppCompatActivity {

    /**
     * Set to the instance most recently created, in onCreate.
     */
    public static EditorActivity editorActivity;
    /**
     * The layout's text entry; EditorTest reads its visibility to see the Text and Original tools
     * take effect.
     */
    public static EditText TextWrite;
    private ImageView ivPhoto;
    private LinearLayout childToolbar;
    private VibrateOnTouchListener vibrateOnTouchListener;
    /**
     * The image now on screen: each child tool's transform takes it and its result replaces it. It
     * stays null when the stream cannot be opened or decoded.
     */
    private Bitmap shownImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        editorActivity = this;
        TextWrite = findViewById(R.id.etTextWrite);
        ivPhoto = findViewById(R.id.ivPhoto);
        childToolbar = findViewById(R.id.childToolbar);
        vibrateOnTouchListener = new VibrateOnTouchListener(this);

        // The URI is the one Home passes on. Try-with-resources closes the stream, and any
        // exception is only printed, which leaves shownImage as it was.
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            shownImage = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ivPhoto.setImageBitmap(shownImage);

        // Main tools get icon 0 and no transform; only their children carry the transforms that
        // change the image.
        BaseToolObject optimize = tool(new OptimizeToolObject(), "Optimize", 0, null);
        optimize.addChild(tool(new OptimizeToolObject(), "Text", R.drawable.ic_text, new Text()));
        BaseToolObject effect = tool(new EffectToolObject(), "Effect", 0, null);
        effect.addChild(tool(new EffectToolObject(), "Original", R.drawable.ic_original, new OriginalTextTransformation()));
        effect.addChild(tool(new EffectToolObject(), "HDR", R.drawable.ic_hdr, new HDRTransformation()));

        LinearLayout mainToolbar = findViewById(R.id.mainToolbar);
        // Width 0 with weight 1 makes the main buttons share the bar's width equally; mainTool is
        // final so the listener can capture it.
        for (final BaseToolObject mainTool : new BaseToolObject[]{optimize, effect}) {
            Button button = new Button(this);
            button.setText(mainTool.name);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChildTools(mainTool);
                }
            });
            mainToolbar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Sets the tool's public fields and returns the same object, so a tool can be built and handed
     * to addChild in one expression.
     */
    private static BaseToolObject tool(BaseToolObject tool, String name, int iconResourceId, ITransformation transform) {
        tool.name = name;
        tool.iconResourceId = iconResourceId;
        tool.transform = transform;
        return tool;
    }

    /** Fills the child tool bar with the tool's children, each its icon with its name below. */
    private void showChildTools(BaseToolObject mainTool) {
        // Clearing first stops children from piling up: tapping Effect after Optimize leaves two
        // children in the bar, not three.
        childToolbar.removeAllViews();
        for (final BaseToolObject child : mainTool.childrenTools) {
            TextView childView = new TextView(this);
            childView.setText(child.name);
            childView.setGravity(Gravity.CENTER);
            // An id of 0 sets no drawable in that slot.
            childView.setCompoundDrawablesWithIntrinsicBounds(0, child.iconResourceId, 0, 0);
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    vibrateOnTouchListener.onTouchVibrate(-1);
                    // The transform gets the current image, and its result becomes the new current
                    // image, so tapping HDR twice processes the already processed result.
                    shownImage = child.transform.perform(shownImage);
                    ivPhoto.setImageBitmap(shownImage);
                }
            });
            childToolbar.addView(childView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
