/*
 * Hides the editor's text-entry view when this effect runs and returns the bitmap untouched.
 * perform starts a thread that posts the change to the UI thread through EditorActivity's static
 * editorActivity and TextWrite references. Those references must be set before perform runs. The
 * hooks do nothing, and touches are not consumed.
 */
package com.ralvaro.imageeditor.imageprocessing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.ralvaro.imageeditor.activities.EditorActivity;

public class OriginalTextTransformation extends AbstractEffectTransformation {
    @Override
    public void onDraw(Canvas canvas) {
        /*NA*/
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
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
                // Because the view change happens on another thread and then on the UI thread, it
                // may take place after perform has already returned.
                Thread thread = new Thread()
                {
                    @Override
                    public void run() {

                        try {
                            synchronized (this) {
                                EditorActivity.editorActivity.runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        EditorActivity.TextWrite.setVisibility(View.GONE);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // If posting fails, for example because a static reference is null,
                            // the exception is only printed and the input is still returned.
                            e.printStackTrace();
                        }
                    }
                };
                thread.start();

                return inp;
        }
    }
