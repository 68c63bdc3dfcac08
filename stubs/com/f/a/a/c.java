package com.f.a.a;

/** Stand-in for the chosen-image record of an unserved image-chooser library. */
public class c {

    private final String path;

    public c(String path) {
        this.path = path;
    }

    /** The local file path of the image. */
    public String a() {
        return path;
    }
}
