package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Stand-in for the plain filter of the GPUImage renderer, which needs OpenGL (Robolectric has
 * none): a CPU filter whose pixels pass through unchanged.
 */
public class GPUImageFilter {

    /** Returns a filtered copy of the picture; here an unchanged one. */
    protected Bitmap apply(Bitmap src) {
        return src.copy(Bitmap.Config.ARGB_8888, true);
    }
}
