/*
 * Joins ITransformation's perform with drawing, touch handling and thumbnail hooks, so that one
 * object can both change a bitmap and take part in a view. The imgView field holds another
 * transformation of the same base type.
 */
package com.ralvaro.imageeditor.imageprocessing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class AbstractBaseTransformation implements ITransformation {

    public AbstractBaseTransformation imgView;

    public abstract void onDraw(Canvas canvas);

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract void setThumbImage(Bitmap bmThumb);

    public abstract Bitmap getThumbnail();

}
