package com.f.a.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the image chooser of an unserved image-chooser library: starts the gallery (type
 * 291) or the camera (type 294) from a fragment, with the type as request code, and turns the
 * result into a local image file.
 */
public class h {

    private static final int CAMERA = 294;

    private final Fragment fragment;
    private final int type;
    private g listener;
    private String cameraPath;

    public h(Fragment fragment, int type, boolean unused) {
        this.fragment = fragment;
        this.type = type;
    }

    public void a(g listener) {
        this.listener = listener;
    }

    /** Restores the camera file's path after the screen was rebuilt. */
    public void a(String path) {
        cameraPath = path;
    }

    /** Starts the picker; returns the camera's output path, or null for the gallery. */
    public String c() throws Exception {
        if (type == CAMERA) {
            File file = newFile();
            cameraPath = file.getAbsolutePath();
            fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)), type);
            return cameraPath;
        }
        fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), type);
        return null;
    }

    /** Hands a picker result to the listener as a local file, or as an error message. */
    public void a(int requestCode, Intent data) {
        String path;
        try {
            if (requestCode == CAMERA) {
                // Starting the camera creates the file empty (targetSdk below 30), so an empty
                // file means no picture.
                if (cameraPath == null || new File(cameraPath).length() == 0) {
                    throw new IOException("the camera saved no picture");
                }
                path = cameraPath;
            } else {
                // The gallery may hand a content Uri that stops working later, so it is copied.
                File file = newFile();
                try (InputStream in = fragment.getActivity().getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                path = file.getAbsolutePath();
            }
        } catch (Exception e) {
            listener.a("Could not get the picture: " + e.getMessage());
            return;
        }
        listener.a(new c(path));
    }

    private File newFile() {
        Context context = fragment.getActivity();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
