/*
 * Checks GaussianBlurTransformation.perform on small images with sigma 0.6, a 5-tap kernel. A lone
 * white pixel on black must spread evenly and keep its total, and a flat colour must come back
 * unchanged, edges included.
 */
package com.ralvaro.imageeditor.imageprocessing;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GaussianBlurTransformationTest {

    private static Bitmap blur(int w, int h, int color, int centre) {
        Bitmap image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        // w / 2, h / 2 is the centre for odd sizes: on 7x7 it is (3, 3), so the mirror checks from
        // x to 6 - x and from (x, y) to (y, x) hold.
        image.setPixel(w / 2, h / 2, centre);
        GaussianBlurTransformation blur = new GaussianBlurTransformation();
        blur.setSigma(0.6);
        return blur.perform(image);
    }

    @Test
    public void aBrightPixelSpreadsSymmetricallyAndKeepsItsSum() {
        Bitmap blurred = blur(7, 7, 0xFF000000, 0xFFFFFFFF);
        assertTrue(blurred.isMutable());
        int sum = 0;
        for (int y = 0; y < 7; y++) {
            for (int x = 0; x < 7; x++) {
                int p = blurred.getPixel(x, y);
                assertEquals(0xFF, p >>> 24);
                // Red, green and blue must stay equal, as they start equal; multiplying the blue
                // byte by 0x010101 copies it into the other two.
                assertEquals((p & 0xFF) * 0x010101, p & 0xFFFFFF);
                assertEquals(p, blurred.getPixel(6 - x, y));
                assertEquals(p, blurred.getPixel(y, x));
                sum += p & 0xFF;
            }
        }
        assertTrue((blurred.getPixel(3, 3) & 0xFF) < 255 && (blurred.getPixel(2, 3) & 0xFF) > 0);
        // The channel's sum stays near 255 because the weights sum to 1; the slack of 6 allows for
        // rounding in each pixel.
        assertTrue("sum " + sum, Math.abs(sum - 255) <= 6);
    }

    @Test
    public void aFlatImageStaysFlatUpToItsEdges() {
        Bitmap blurred = blur(5, 4, 0xFF336699, 0xFF336699);
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 5; x++) {
                assertEquals(0xFF336699, blurred.getPixel(x, y));
            }
        }
    }
}
