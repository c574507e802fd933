/*
 * Deprecated strategy that reads one pixel from a BitmapMatrix, given an offset and an x position.
 */
package com.ralvaro.imageeditor.bitmap;

@Deprecated
public interface IPixelReader {
    int getPixel(BitmapMatrix bitmapMatrix, int offset, int x);
}
