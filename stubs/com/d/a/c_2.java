package com.d.a;

/** Stand-in for the colour wheel of an unserved colour-picker library: holds only its wheel types. */
public class c_2 {

    /** Wheel shapes; the stand-in draws a plain grid of swatches for either. */
    public enum a_2 { FLOWER, CIRCLE }
}
