/*
 * Tests what happens to a finished picture: saving it from the editor, sharing it, setting it as
 * wallpaper, and finding it again in the saved-pictures album. editor builds the common start, a
 * blue photo under the first frame with one heart sticker added through a faked picker result.
 * Three of the tests first put an ordinary file where the app's picture folder belongs, so the
 * folder cannot be made. They check the failure, delete the file and try again.
 */
package com.draronor.dilphotoframes.vq1;

import static android.Manifest.permission.*;
import static android.os.Environment.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.widget.*;

import com.draronor.dilphotoframes.vq1.activity.*;
import com.draronor.dilphotoframes.vq1.drawer.ImageFileSaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;

/** Save, share, wallpaper, viewer, My Work. Wm: Robolectric's shadow needs SDK 36 classes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = SaveShareAlbumTest.Wm.class)
public class SaveShareAlbumTest {
    @Implements(WallpaperManager.class)
    public static class Wm {
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The name of the app's folder under Pictures, read from the string resources.
     */
    private final String folder = app.getString(R.string.app_folder);

    private static File write(File f, int c) throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(c);
        try (OutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return f;
    }

    private FramesActivity editor() throws Exception {
        Uri photo = Uri.fromFile(write(new File(app.getCacheDir(), "crop.jpg"), Color.BLUE));
        FramesActivity a = start(FramesActivity.class, new Intent().putExtra("resultURI", photo.toString()));
        ImageView f = a.findViewById(R.id.imageViewFrame), p = a.findViewById(R.id.imgMain);
        Screens.waitFor(() -> f.getBackground() != null && p.getDrawable() != null);
        a.findViewById(R.id.llsticker).performClick();
        // The sticker picker never runs; its result names a sticker asset directly.
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK,
                new Intent().putExtra("result", "stickers/hearts/heart1.png"));
        return a;
    }

    private <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private Bitmap asset(String p) throws IOException {
        return BitmapFactory.decodeStream(app.getAssets().open(p));
    }

    private static int shown(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static void near(int a, int b) {
        // Compares blue, green and red (shifts 0, 8 and 16) within 20 each, leaving alpha out,
        // since JPEG rounding makes exact matches unlikely.
        for (int s = 0; s < 24; s += 8) {
            assertEquals(a >> s & 255, b >> s & 255, 20);
        }
    }

    @Test
    public void saveWritesComposedJpegAndOpensViewer() throws Exception {
        FramesActivity a = editor();
        File b = write(new File(getExternalStoragePublicDirectory(DIRECTORY_PICTURES), folder), Color.RED);
        shadowOf(a).clickMenuItem(R.id.menu_save);
        assertNull(next(a)); // no folder, no save
        b.delete();
        shadowOf(a).clickMenuItem(R.id.menu_save);
        Intent view = next(a);
        assertEquals(ImageViewActivity.class.getName(), view.getComponent().getClassName());
        // A successful save hands the file to the viewer and closes the editor.
        assertTrue(a.isFinishing());
        BitmapFactory.Options o = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(view.getStringExtra("imgfilePath"), o);
        Bitmap heart = asset("stickers/hearts/heart1.png");
        assertEquals("image/jpeg", o.outMimeType);
        int w = saved.getWidth(), h = saved.getHeight();
        // The corner should show the frame and the middle the sticker, which was placed at the
        // centre when added; a point three quarters across and a third down should show the blue
        // photo through the frame.
        near(asset("frames/frame1.png").getPixel(0, 0), saved.getPixel(3, 3));
        near(heart.getPixel(heart.getWidth() / 2, heart.getHeight() / 2), saved.getPixel(w / 2, h / 2));
        near(Color.BLUE, saved.getPixel(w * 3 / 4, h / 3));
    }

    @Test
    public void shareHandsTheSavedFileToTheChooser() throws Exception {
        FramesActivity a = editor();
        File b = write(new File(getExternalStoragePublicDirectory(DIRECTORY_PICTURES), folder), Color.RED);
        shadowOf(a).clickMenuItem(R.id.share_app);
        assertNull(next(a)); // no folder, nothing to share
        b.delete();
        shadowOf(a).clickMenuItem(R.id.share_app);
        // The chooser is started first with the send intent inside it, then the viewer with the
        // saved path.
        Intent send = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        File saved = new File(next(a).getStringExtra("imgfilePath"));
        assertEquals(Intent.ACTION_SEND + " image/jpg", send.getAction() + " " + send.getType());
        // The shared stream is a file Uri of the very file the viewer opens.
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void wallpaperStartsCropAndSetOnContentUri() throws Exception {
        // As on a device (file_paths): Pictures in external storage.
        ShadowEnvironment.setExternalStorageDirectory(getExternalStoragePublicDirectory(null).toPath());
        ComponentName crop = new ComponentName("com.android.wallpapercropper", "Crop");
        IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER);
        filter.addDataScheme("content");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // A fake cropper that accepts content Uris lets the crop-and-set intent resolve to an
        // activity.
        pm.addActivityIfNotPresent(crop);
        pm.addIntentFilterForActivity(crop, filter);
        FramesActivity a = editor();
        shadowOf(app).grantPermissions(SET_WALLPAPER, SET_WALLPAPER_HINTS);
        File b = write(new File(getExternalStoragePublicDirectory(DIRECTORY_PICTURES), folder), Color.RED);
        a.findViewById(R.id.llsetwallpaper).performClick();
        // With the folder blocked, the wallpaper path fails with a toast instead of starting
        // anything.
        assertEquals("Sorry! An error occurred.", ShadowToast.getTextOfLatestToast());
        b.delete();
        a.findViewById(R.id.llsetwallpaper).performClick();
        Intent set = next(a);
        // The picture is offered as a content Uri, not a file Uri.
        assertEquals(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER + " content", set.getAction() + " " + set.getScheme());
    }

    @Test
    public void myWorkListsSavedPicturesAndOpensTheTappedOne() throws Exception {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        Activity main = start(MainActivity.class, null);
        // Each save call returns a new file in the folder, so writing red and then green gives the
        // album two pictures.
        write(ImageFileSaver.save(main, folder), Color.RED);
        write(ImageFileSaver.save(main, folder), Color.GREEN);
        main.findViewById(R.id.btnWork).performClick();
        Activity album = start(ViewAlbumActivity.class, next(main));
        GridView grid = album.findViewById(R.id.albumGrid);
        assertEquals(2, grid.getChildCount());
        ImageView cell = (ImageView) grid.getChildAt(1);
        // Tapping the second cell must open the viewer on the same picture, compared through the
        // corner colour.
        grid.performItemClick(cell, 1, 1);
        Activity v = start(ImageViewActivity.class, next(album));
        near(shown(cell), shown(v.findViewById(R.id.imgView)));
    }
}
