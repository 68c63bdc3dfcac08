package com.f.a.a;

/** Stand-in for the result listener of an unserved image-chooser library. */
public interface g {
    void a(c file);

    void a(d files);

    void a(String error);
}
