/*
 * Blurs a bitmap with a Gaussian kernel. perform builds a normalised 1-D kernel from sigma, splits
 * the ARGB pixels into four 8-bit channels, and blurs each channel with a horizontal pass and then
 * a vertical pass of blur. It then packs the rounded values back into pixels. The drawing, touch
 * and thumbnail hooks do nothing, so the class acts only through perform. sigma starts at 1.0, and
 * setSigma changes it for later calls.
 */
package com.ralvaro.imageeditor.imageprocessing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

public class GaussianBlurTransformation extends AbstractEffectTransformation {

    private double sigma = 1.0;

    public void setSigma(double sigma) {
        this.sigma = sigma;
    }

    @Override
    public void onDraw(Canvas canvas) { /*NA*/ }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void setThumbImage(Bitmap bmThumb) {/*NA*/ }

    @Override
    public Bitmap getThumbnail() {
        return null;
    }

    /** A separable Gaussian blur of every channel, edges clamped, into a new mutable bitmap. */
    @Override
    public Bitmap perform(Bitmap inp) {
        int w = inp.getWidth();
        int h = inp.getHeight();
        // The kernel reaches 3 sigma to each side. Sigma 1.0 gives radius 3 and 7 taps; sigma 0.6
        // gives ceil(1.8) = 2 and 5 taps.
        int radius = (int) Math.ceil(3 * sigma);
        double[] kernel = new double[2 * radius + 1];
        double sum = 0;
        for (int k = -radius; k <= radius; k++) {
            // -k * k is an int, but dividing by the double 2·sigma² makes the exponent floating
            // point. Dividing each weight by sum afterwards makes the weights add to 1, so a flat
            // image keeps its value.
            kernel[k + radius] = Math.exp(-k * k / (2 * sigma * sigma));
            sum += kernel[k + radius];
        }
        for (int k = 0; k < kernel.length; k++) {
            kernel[k] /= sum;
        }
        int[] pixel = new int[w * h];
        inp.getPixels(pixel, 0, w, 0, 0, w, h);
        int[] blurred = new int[w * h];
        // Each shift picks one byte of the ARGB int: 0 is blue, 8 green, 16 red and 24 alpha. The
        // 0xff mask keeps only that byte.
        for (int shift = 0; shift < 32; shift += 8) {
            double[] channel = new double[w * h];
            for (int i = 0; i < channel.length; i++) {
                channel[i] = (pixel[i] >>> shift) & 0xff;
            }
            channel = blur(blur(channel, w, h, kernel, 1, 0), w, h, kernel, 0, 1);
            for (int i = 0; i < channel.length; i++) {
                // Each channel is ORed into its own byte of blurred, which starts at 0. Weights
                // that sum to 1 keep the rounded value within 0..255, so one channel does not
                // spill into the next byte.
                blurred[i] |= (int) Math.round(channel[i]) << shift;
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(blurred, 0, w, 0, 0, w, h);
        return result;
    }

    /** One pass of the kernel along (dx, dy), edges clamped. */
    private static double[] blur(double[] src, int w, int h, double[] kernel, int dx, int dy) {
        int radius = kernel.length / 2;
        double[] dst = new double[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                for (int k = -radius; k <= radius; k++) {
                    // Clamping repeats the edge pixel for taps past the border, so edge pixels
                    // keep full weight instead of fading toward zero.
                    int sx = Math.min(w - 1, Math.max(0, x + k * dx));
                    int sy = Math.min(h - 1, Math.max(0, y + k * dy));
                    dst[y * w + x] += kernel[k + radius] * src[sy * w + sx];
                }
            }
        }
        return dst;
    }
}
