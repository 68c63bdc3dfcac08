package com.b.a.a;

import android.content.Context;

/** Stand-in for a filter of an unserved GPUImage filter pack: pixels pass through unchanged. */
public class a_2 extends jp.co.cyberagent.android.gpuimage.GPUImageFilter {

    public a_2(Context context) {
    }
}
