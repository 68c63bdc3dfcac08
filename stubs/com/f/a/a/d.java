package com.f.a.a;

/** Stand-in for the several-images record of an unserved image-chooser library (never made here). */
public class d {
}
