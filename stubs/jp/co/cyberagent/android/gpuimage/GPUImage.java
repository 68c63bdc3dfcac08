package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the image of the GPUImage renderer, which needs OpenGL (Robolectric has none): holds
 * a picture and a filter and renders the filtered picture on the CPU.
 */
public class GPUImage {

    private Bitmap image;
    private GPUImageFilter filter;

    /**
     * Ignores the context here, where the library's constructor throws when the device lacks
     * OpenGL ES 2.0.
     */
    public GPUImage(Context context) {
    }

    /** Sets the picture. */
    public void setImage(Bitmap image) {
        this.image = image;
    }

    /** Sets the filter. */
    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** The filtered picture; with no filter, an unchanged copy. */
    public Bitmap getBitmapWithFilterApplied() {
        return (filter == null ? new GPUImageFilter() : filter).apply(image);
    }
}
