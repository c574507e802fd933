/*
 * Adds a protected thumbImage field for effect subclasses and leaves the thumbnail getter and
 * setter abstract.
 */
package com.ralvaro.imageeditor.imageprocessing;

import android.graphics.Bitmap;

public abstract class AbstractEffectTransformation extends AbstractBaseTransformation {

    protected Bitmap thumbImage;

    public abstract Bitmap getThumbnail();

    public abstract void setThumbImage(Bitmap bmThumb);

}
