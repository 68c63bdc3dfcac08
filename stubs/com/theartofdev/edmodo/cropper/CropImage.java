package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * Stand-in for the entry point of an unserved image-cropper library: starts
 * {@link CropImageActivity} for a picture and reads the cropped picture's Uri from its result.
 */
public class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    public static ActivityBuilder activity(Uri source) {
        return new ActivityBuilder(source);
    }

    /** The crop screen's result, or null when there is none (cancelled). */
    public static ActivityResult getActivityResult(Intent data) {
        // Reads the intent's data Uri here, where the library reads a parcelable result extra
        // instead.
        return data == null ? null : new ActivityResult(data.getData());
    }

    /** Builds and starts the crop screen. */
    public static class ActivityBuilder {

        private final Uri source;

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        /** Guidelines are not drawn by the stand-in. */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            // Ignored here; the library stores the mode in its crop options.
            return this;
        }

        /** Starts the crop screen; its result reaches the fragment. */
        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(new Intent(context, CropImageActivity.class).setData(source),
                    CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /** The crop screen's result. */
    public static class ActivityResult {

        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /** The cropped picture's Uri. */
        public Uri b() {
            return uri;
        }
    }
}
