package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the image of the GPUImage renderer, which needs OpenGL (Robolectric has none): holds
 * a picture and a filter and renders the filtered picture on the CPU.
 */
public class a_2 {

    private Bitmap image;
    private b_2 filter;

    public a_2(Context context) {
    }

    /** Sets the picture. */
    public void a(Bitmap image) {
        this.image = image;
    }

    /** Sets the filter. */
    public void a(b_2 filter) {
        this.filter = filter;
    }

    /** The filtered picture; with no filter, an unchanged copy. */
    public Bitmap b() {
        return (filter == null ? new b_2() : filter).apply(image);
    }
}
