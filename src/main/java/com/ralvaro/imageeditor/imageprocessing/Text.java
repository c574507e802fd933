/*
 * Works like OriginalTextTransformation but shows the editor's text-entry view instead of hiding
 * it. perform returns the input bitmap unchanged and makes the view change later on the UI thread.
 * Unlike the effect classes, onTouchEvent returns true, so touches are reported as handled.
 */
package com.ralvaro.imageeditor.imageprocessing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.ralvaro.imageeditor.activities.EditorActivity;

public class Text extends AbstractBaseTransformation{

    Context context;
    @Override
    public void onDraw(Canvas canvas) {
        /*NA*/
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
       return true;
    }

    @Override
    public void setThumbImage(Bitmap bmThumb) {
        /*NA*/
    }

    @Override
    public Bitmap getThumbnail() {
        /*NA*/
        return null;
    }

    @Override
    public Bitmap perform(Bitmap inp) {
        Thread thread = new Thread()
        {
            @Override
            public void run() {

                try {
                    synchronized (this) {
                        // The visibility change is posted, not applied directly, because only the
                        // UI thread may change views. It uses static references that
                        // EditorActivity must already have set.
                        EditorActivity.editorActivity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                EditorActivity.TextWrite.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();

        return inp;
    }
}
