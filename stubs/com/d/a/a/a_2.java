package com.d.a.a;

import android.content.DialogInterface;

/** Stand-in for the positive-button listener of an unserved colour-picker library. */
public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
