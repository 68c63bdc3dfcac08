/*
 * Follows a photo from the start screen into the editor under Robolectric. Permission prompts are
 * answered by hand, picker, camera and crop results are fed back as activity results, and the
 * editor's image matrix is checked after synthetic touches. JUnit makes a new instance per test,
 * so the field initializers give every test a fresh MainActivity; sa is swapped when that activity
 * is recreated.
 */
package com.draronor.dilphotoframes.vq1;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.draronor.dilphotoframes.vq1.activity.*;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;

/** A photo in: gallery and camera through permissions and the crop screen into the editor; touch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PhotoInTest.Scanner.class)
public class PhotoInTest {
    /** The device's media scanner, which the camera's start asks for its file's content Uri. */
    @Implements(android.provider.MediaStore.class)
    public static class Scanner {
        @Implementation
        protected static Uri scanFile(android.content.ContentResolver resolver, File file) {
            // Builds a content Uri from the file's own path without touching any store, so the
            // Uri's path still equals the file path.
            return new Uri.Builder().scheme("content").authority("media").path(file.getPath()).build();
        }
    }

    static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    org.robolectric.android.controller.ActivityController<MainActivity> ac = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity a = ac.get();
    ShadowActivity sa = shadowOf(a);

    File png(File f) throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(40, 160, 80));
        try (OutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    void click(Activity on, int id) {
        on.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent next() {
        ShadowActivity.IntentForResult i = sa.getNextStartedActivityForResult();
        return i == null ? null : i.intent;
    }

    /** Answers the last request from the system's permission screen; returns what was asked. */
    String[] answer(int result) {
        String[] asked = sa.getLastRequestedPermission().requestedPermissions;
        int[] r = new int[asked.length];
        java.util.Arrays.fill(r, result);
        // Granted permissions are also recorded in the application, so the activity's later checks
        // find them.
        if (result == PERMISSION_GRANTED) shadowOf(a.getApplication()).grantPermissions(asked);
        // The request shows up as a started-for-result activity; -1 is RESULT_OK, and the two
        // extras carry the names and per-name results that the activity reads back.
        sa.receiveResult(next(), -1, new Intent().putExtra(EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(EXTRA_REQUEST_PERMISSIONS_RESULTS, r));
        return asked;
    }

    ImageView editor(String uri) throws Exception {
        Activity f = Robolectric.buildActivity(FramesActivity.class, new Intent().putExtra("resultURI", uri)).setup().get();
        ImageView img = f.findViewById(R.id.imgMain);
        Screens.waitFor(() -> img.getDrawable() != null);
        Screens.drawToPng(f, "photo_in.png");
        return img;
    }

    @Test
    public void galleryPickGoesThroughCropIntoEditor() throws Exception {
        shadowOf(a.getApplication()).grantPermissions(STORAGE);
        click(a, R.id.btnGallery);
        Intent pick = next();
        assertEquals("image/*", pick.getType());
        sa.receiveResult(pick, -1, new Intent(Intent.ACTION_GET_CONTENT, Uri.fromFile(png(new File(a.getFilesDir(), "p.png")))));
        Intent crop = next();
        Activity c = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        click(c, android.R.id.button1);
        // Forwards the crop screen's own result code and data, as the system would when that
        // screen finishes.
        sa.receiveResult(crop, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        Bitmap shown = ((BitmapDrawable) editor(sa.getNextStartedActivity().getStringExtra("resultURI")).getDrawable()).getBitmap();
        int p = shown.getPixel(480, 360);
        // A width of 960 means the 40x30 picture came out scaled 24 times; the colour check sums
        // the three channel differences and allows under 15 in total.
        assertEquals(960, shown.getWidth());
        assertTrue(Math.abs(Color.red(p) - 40) + Math.abs(Color.green(p) - 160) + Math.abs(Color.blue(p) - 80) < 15);
    }

    @Test
    public void cameraAsksBothPermissionsThenCropsCameraFile() throws Exception {
        click(a, R.id.btnCamera);
        // Camera is asked for alone first; the storage pair is asked for only after it is granted.
        assertArrayEquals(new String[]{CAMERA}, answer(PERMISSION_GRANTED));
        assertArrayEquals(STORAGE, answer(PERMISSION_GRANTED));
        // No picture saved: the chooser's error shows as a toast.
        sa.receiveResult(next(), -1, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not"));
        assertNull(next());
        // Granted now, so the camera starts at once; the screen is made again behind it.
        click(a, R.id.btnClickImage);
        ShadowActivity.IntentForResult cam = sa.getNextStartedActivityForResult();
        Uri out = cam.intent.getParcelableExtra("output");
        // Writes a picture where the camera was told to put it, before the result arrives.
        png(new File(out.getPath()));
        // The result goes to a fresh instance, so the output location must survive recreation for
        // the crop to open that same file.
        sa = shadowOf(ac.recreate().get());
        sa.callOnActivityResult(cam.requestCode, -1, null);
        assertEquals(out.getPath(), next().getData().getPath());
    }

    @Test
    public void deniedStoragePermissionStartsNoPicker() throws Exception {
        // With the rationale flag set, the activity shows its explanation instead of asking at
        // once.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        click(a, R.id.btnFromGallery);
        // The rationale shows first; its OK asks.
        assertNull(sa.getLastRequestedPermission());
        click(a, R.id.snackbar_action);
        assertArrayEquals(STORAGE, answer(PERMISSION_DENIED));
        assertNull(next());
    }

    @Test
    public void dragMovesAndTwoFingerTurnRotatesPhoto() throws Exception {
        ImageView img = editor(Uri.fromFile(png(new File(a.getFilesDir(), "q.png"))).toString());
        float[] v0 = values(img);
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE, so dragging from (100, 100) to (150, 130)
        // must shift the matrix's translation entries 2 and 5 by 50 and 30.
        Screens.touch(img, 0, 100, 100);
        Screens.touch(img, 2, 150, 130);
        float[] v1 = values(img);
        assertEquals(50, v1[2] - v0[2], 0.01);
        assertEquals(30, v1[5] - v0[5], 0.01);
        // The second finger turns 30 degrees clockwise around the first.
        Screens.touch(img, 0x105, 150, 130, 250, 130);
        Screens.touch(img, 2, 150, 130, 236.6f, 180);
        float[] v2 = values(img);
        assertEquals(30, Math.toDegrees(Math.atan2(v2[3], v2[0])), 0.5);
    }

    float[] values(ImageView img) {
        float[] v = new float[9];
        img.getImageMatrix().getValues(v);
        return v;
    }
}
