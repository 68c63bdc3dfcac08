/*
 * Loads the picture named by the imgfilePath extra and wires two buttons to it. Share opens a
 * chooser with a file Uri and a caption. Wallpaper checks both wallpaper permissions and asks for
 * any that are missing; once a result shows them granted, it opens the system crop-and-set screen
 * with a FileProvider content Uri. The file field is set once in onCreate and read by both
 * actions.
 */
package com.draronor.dilphotoframes.vq1.activity;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.draronor.dilphotoframes.vq1.R;

import java.io.File;

/**
 * Shows one saved picture (extra {@code imgfilePath}) with buttons to share it or to set it as
 * the wallpaper through the system's crop-and-set screen.
 */
public class ImageViewActivity extends AppCompatActivity {
    /**
     * onRequestPermissionsResult matches on this code to tell this request apart from others.
     */
    private static final int REQUEST_WALLPAPER = 3;
    private static final String[] WALLPAPER_PERMISSIONS = {
            Manifest.permission.SET_WALLPAPER, Manifest.permission.SET_WALLPAPER_HINTS};
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        // A missing extra gives a null path, and the File constructor rejects it with an
        // exception.
        file = new File(getIntent().getStringExtra("imgfilePath"));
        ((ImageView) findViewById(R.id.imgView)).setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        findViewById(R.id.btnWallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both permissions must be held. Otherwise the request goes out, and the wallpaper
                // is set later from the result callback instead.
                if (granted()) {
                    setWallpaper();
                } else {
                    ActivityCompat.requestPermissions(ImageViewActivity.this, WALLPAPER_PERMISSIONS, REQUEST_WALLPAPER);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks the actual grant state rather than reading grantResults, so a partial grant
        // does nothing.
        if (requestCode == REQUEST_WALLPAPER && granted()) {
            setWallpaper();
        }
    }

    /** A content:// Uri of the file through the app's FileProvider. */
    public static Uri getImageUri(Context context, File file) {
        // The authority string must match the one declared for the app's FileProvider, or
        // getUriForFile throws.
        return FileProvider.getUriForFile(context, "com.draronor.dilphotoframes.vq1.provider", file);
    }

    private boolean granted() {
        for (String permission : WALLPAPER_PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void setWallpaper() {
        // The crop-and-set screen takes content Uris only.
        startActivity(WallpaperManager.getInstance(this).getCropAndSetWallpaperIntent(getImageUri(this, file)));
    }

    private void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpg");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.putExtra(Intent.EXTRA_TEXT, "Made with " + getString(R.string.app_name));
        startActivity(Intent.createChooser(intent, "Share Via"));
    }
}
