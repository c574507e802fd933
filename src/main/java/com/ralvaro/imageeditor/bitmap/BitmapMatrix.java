package com.ralvaro.imageeditor.bitmap;

/** Named by the deprecated {@link IPixelReader}; nothing uses it. */
@Deprecated
public class BitmapMatrix {
}
