/*
 * Gives a bitmap an HDR-like look. It blurs the input with a Gaussian of sigma 0.6, then blends
 * each pixel's red, green and blue channels with an overlay formula. The blurred channel decides
 * which formula applies, and the original channel is blended into it. The drawing, touch and
 * thumbnail hooks do nothing.
 */
package com.ralvaro.imageeditor.imageprocessing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

public class HDRTransformation extends AbstractEffectTransformation{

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

    @Override
    public Bitmap perform(Bitmap inp) {
        GaussianBlurTransformation gaussianBlur = new GaussianBlurTransformation();
        gaussianBlur.setSigma(0.6);
        // The blurred copy is made first because its pixels choose the blend branch; its bitmap
        // later receives the result.
        Bitmap smoothImage = gaussianBlur.perform(inp);
        int w = inp.getWidth();
        int h = inp.getHeight();
        int [] pixel = new int[w * h];
        inp.getPixels(pixel, 0, w, 0, 0, w, h);
            int [] pixel_smooth = new int[w * h];
            smoothImage.getPixels(pixel_smooth, 0, w, 0, 0, w, h);
            // overlay blend of the blurred image with the original, per channel
            for( int i = 0; i < h; i++ )
            {
                for( int j = 0; j < w; j++ )
                {
                    double source,overlay,final_red,final_green,final_blue;
                    // Channels are scaled to 0..1. For example, source 0.4 with overlay 0.5 gives
                    // 2*0.4*0.5 = 0.4, and source 0.8 with overlay 0.5 gives 1-2*0.5*0.2 = 0.8.
                    source = ((pixel_smooth[i*w+j] >> 16) & 0xff)/255.0;
                    overlay = ((pixel[i*w+j] >> 16) & 0xff)/255.0;
                    if(source<=0.5)
                        final_red = 2*source*overlay;
                    else
                        final_red = 1- 2 *(1-overlay)*(1-source);

                    source = ((pixel_smooth[i*w+j] >> 8) & 0xff)/255.0;
                    overlay = ((pixel[i*w+j] >> 8) & 0xff)/255.0;
                    if(source<=0.5)
                        final_green = 2*source*overlay;
                    else
                        final_green = 1- 2 *(1-overlay)*(1-source);

                    source = ((pixel_smooth[i*w+j]) & 0xff)/255.0;
                    overlay = ((pixel[i*w+j]) & 0xff)/255.0;
                    if(source<=0.5)
                        final_blue = 2*source*overlay;
                    else
                        final_blue = 1- 2 *(1-overlay)*(1-source);

                    // Alpha comes from the blurred pixel. The (int) cast truncates each value, so
                    // 0.4 becomes 102 and 0.8 becomes 204, and both formulas keep results within
                    // 0..1.
                    pixel[i*w+j] = ((((pixel_smooth[i*w+j] >> 24) & 0xff))<<24 |(((int)(final_red*255))<<16) | (((int)(final_green*255))<<8)|((int)(final_blue*255)));
                }
            }
            // The blended pixels overwrite the blurred bitmap, which is returned. The input bitmap
            // is only read.
            smoothImage.setPixels(pixel,0,w,0,0,w,h);
        return smoothImage;
        }}
