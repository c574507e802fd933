package com.ralvaro.imageeditor.widget;

import android.content.Context;
import android.os.Vibrator;

/**
 * Makes the phone vibrate a bit when touched.
 */
public class VibrateOnTouchListener{
    /**
     * VIBRATE_TIME unit: ms
     */
    private final long VIBRATE_TIME = 100;
    private Vibrator vibrator;

    public VibrateOnTouchListener(Context context){
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private boolean hasVibrator(){
        return vibrator.hasVibrator();
    }

    public void onTouchVibrate(long time_ms) {
        // Devices without a vibrator silently skip the call.
        if (hasVibrator()) {
            // Any negative time falls back to VIBRATE_TIME (100 ms); zero is passed through
            // unchanged.
            if (time_ms < 0) {
                vibrator.vibrate(VIBRATE_TIME);  //vibrate for a very short time
            } else {
                vibrator.vibrate(time_ms);
            }
        }
    }
}
