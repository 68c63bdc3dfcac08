/*
 * Names the file after the current time, to the second, and adds a counter while a file of that
 * name already exists. Repeated saves within one second therefore get IMG_<stamp>.jpg, then
 * IMG_<stamp>_1.jpg, _2 and so on. Only the name is chosen here; nothing is written.
 */
package com.draronor.dilphotoframes.vq1.drawer;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Picks the file a composed picture is saved to: a new name in the public pictures folder under
 * the app's own folder.
 */
public class ImageFileSaver {

    /** Returns a file that does not exist yet, or null when the folder can't be made. */
    public static File save(Activity activity, String folder) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        // mkdirs runs only when the folder is missing. If a plain file sits at that path, both
        // isDirectory and mkdirs fail and the method returns null.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(dir, "IMG_" + stamp + ".jpg");
        // Two saves within one second get a counter.
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, "IMG_" + stamp + "_" + i + ".jpg");
        }
        return file;
    }
}
