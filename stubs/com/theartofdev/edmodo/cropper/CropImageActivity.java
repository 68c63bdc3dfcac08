package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the crop screen of an unserved image-cropper library: shows the picture (the
 * intent's data) with a "Done" button (id android.R.id.button1) that writes the crop, the whole
 * picture as the crop window starts, as JPEG to a new file in the cache folder and returns its Uri.
 */
public class CropImageActivity extends Activity {

    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            picture = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.w("CropImageActivity", "cannot read the picture", e);
        }
        if (picture == null) {
            // Nothing to crop: the caller gets a cancelled result.
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(picture);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText("Done");
        done.setOnClickListener(v -> save());
        root.addView(done);
        setContentView(root);
    }

    private void save() {
        // The app clears its cache folder at times, so it may be gone.
        getCacheDir().mkdirs();
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Saves the whole picture, where the library saves only the area inside the user's
            // crop window.
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            // A failure ends as a cancelled result here, where the library returns an error result
            // code with the exception.
            Log.w("CropImageActivity", "cannot write the crop", e);
        }
        finish();
    }
}
