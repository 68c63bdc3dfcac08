package com.b.a.a;

import android.content.Context;

/** Stand-in for a filter of an unserved GPUImage filter pack: pixels pass through unchanged. */
public class g extends jp.co.cyberagent.android.gpuimage.GPUImageFilter {

    public g(Context context) {
    }
}
