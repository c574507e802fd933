/*
 * The one operation that every transformation shares: take an input bitmap and return a result
 * bitmap.
 */
package com.ralvaro.imageeditor.imageprocessing;

import android.graphics.Bitmap;

public interface ITransformation {

    Bitmap perform(Bitmap inp);

}
