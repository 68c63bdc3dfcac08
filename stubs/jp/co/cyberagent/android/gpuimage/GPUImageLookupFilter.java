package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Stand-in for the lookup filter of the GPUImage renderer, on the CPU: each pixel is mapped
 * through a lookup image laid out as the usual 8 x 8 grid of 64 blue slices, in which red picks
 * the column and green the row; the grid is scaled to the lookup image's real size.
 */
public class GPUImageLookupFilter extends GPUImageFilter {

    private Bitmap lookup;

    /** Sets the lookup image. */
    public void setBitmap(Bitmap lookup) {
        this.lookup = lookup;
    }

    @Override
    protected Bitmap apply(Bitmap src) {
        if (lookup == null) return super.apply(src);
        int w = src.getWidth();
        int h = src.getHeight();
        int lw = lookup.getWidth();
        int[] px = new int[w * h];
        int[] table = new int[lw * lookup.getHeight()];
        src.getPixels(px, 0, w, 0, 0, w, h);
        lookup.getPixels(table, 0, lw, 0, 0, lw, lookup.getHeight());
        int tileW = lw / 8;
        int tileH = lookup.getHeight() / 8;
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            // Blue picks one slice, truncated (blue 200 gives slice 49), where the library's
            // shader blends slices 49 and 50 by the fraction.
            int slice = (p & 0xFF) * 63 / 255;
            int x = slice % 8 * tileW + ((p >> 16) & 0xFF) * 63 / 255 * tileW / 64;
            int y = slice / 8 * tileH + ((p >> 8) & 0xFF) * 63 / 255 * tileH / 64;
            // The lookup gives the colour; the alpha stays the pixel's own.
            px[i] = (p & 0xFF000000) | (table[y * lw + x] & 0xFFFFFF);
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }
}
