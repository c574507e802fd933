/*
 * Deprecated base that holds a bitmap path, its size and the pixel reader used on it.
 */
package com.ralvaro.imageeditor.bitmap;

@Deprecated
public abstract class BitmapAbstract {

    protected String bitmapPath;
    protected int width;
    protected int height;
    protected IPixelReader pixelReader;
}
