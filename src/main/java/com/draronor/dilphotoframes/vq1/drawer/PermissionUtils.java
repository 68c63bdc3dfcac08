/*
 * Both public requests go through request. It runs the callback at once when every permission is
 * held. Otherwise it stores the callback in pending under the request code and asks the system,
 * first through an indefinite Snackbar when a rationale should be shown. The activity must forward
 * its onRequestPermissionsResult here, which removes the stored callback and calls it only if
 * every result is granted. The pending map is static, so it outlives any one activity and holds
 * one callback per code.
 */
package com.draronor.dilphotoframes.vq1.drawer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.util.SparseArray;
import android.view.View;

import com.draronor.dilphotoframes.vq1.R;
import com.draronor.dilphotoframes.vq1.fragment.StartFragment;

/**
 * Runtime permission requests for the start screen: a callback runs at once when the permissions
 * are held, or once the activity forwards a result that grants them all.
 */
public class PermissionUtils {
    /**
     * The codes are the keys of pending, so a camera request and a storage request can wait at the
     * same time.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_STORAGE = 2;
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    // Callbacks waiting for a result, by request code.
    private static final SparseArray<StartFragment.PermissionCallback> pending = new SparseArray<>();

    public static void requestCameraPermission(Activity activity, View view, String rationale,
                                               StartFragment.PermissionCallback callback) {
        request(activity, view, rationale, callback, CAMERA, REQUEST_CAMERA);
    }

    public static void requestStoragePermission(Activity activity, View view, String rationale,
                                                StartFragment.PermissionCallback callback) {
        request(activity, view, rationale, callback, STORAGE, REQUEST_STORAGE);
    }

    /** Runs the waiting callback of that request when every permission was granted. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        StartFragment.PermissionCallback callback = pending.get(requestCode);
        // Removed before any checks, so a denied or cancelled request leaves nothing waiting.
        pending.remove(requestCode);
        // An empty result means the request was cancelled. A code this class never stored also
        // ends here.
        if (callback == null || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        callback.onGranted();
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void request(final Activity activity, View view, String rationale,
                                StartFragment.PermissionCallback callback, final String[] perms,
                                final int code) {
        if (hasPermissions(activity, perms)) {
            callback.onGranted();
            return;
        }
        // A second request with the same code replaces the earlier callback, which then never
        // runs.
        pending.put(code, callback);
        boolean explain = false;
        // The Snackbar is used if any one permission wants a rationale. For storage, true for
        // WRITE and false for READ still gives true.
        for (String permission : perms) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (explain) {
            Snackbar.make(view, rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The system dialog opens only after the user taps OK; until then the
                            // callback just waits in pending.
                            ActivityCompat.requestPermissions(activity, perms, code);
                        }
                    }).show();
        } else {
            ActivityCompat.requestPermissions(activity, perms, code);
        }
    }
}
