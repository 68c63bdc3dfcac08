package com.d.a;

/** Stand-in for the selection listener of an unserved colour-picker library. */
public interface e {
    void a(int selectedColor);
}
