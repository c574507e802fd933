/*
 * Both bodies are empty, so creating this listener or calling onTouchVibrate has no effect.
 */
package com.ralvaro.imageeditor.dialogs;

import android.content.Context;

public class VibrateOnTouchListener {
    public VibrateOnTouchListener(Context context) {
    }

    public void onTouchVibrate(long itemTouchVibrateTimeMs) {
    }
}
