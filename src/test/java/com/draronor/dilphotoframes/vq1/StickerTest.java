package com.draronor.dilphotoframes.vq1;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.draronor.dilphotoframes.vq1.activity.FramesActivity;
import com.draronor.dilphotoframes.vq1.activity.StickerActivity;
import com.draronor.dilphotoframes.vq1.sticker.StickerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The Sticker button opens the picker of sticker categories, a tap on a sticker puts it
 * in the middle of the picture, one finger moves it and two fingers scale and turn it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StickerTest {
    private static final String STAR2 = "stickers/stars/star2.png";
    private static final int BLUE = 0xff03a9f4; // STAR2's colour

    private FramesActivity frames;
    private StickerView view;

    /** Opens the editor on a green photo, waits for the sticker lists and taps Sticker. */
    private Intent openPicker() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(png)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FramesActivity.stickerFiles = null; // a list left by an earlier test is refilled
        frames = Robolectric.buildActivity(FramesActivity.class,
                new Intent().putExtra("resultURI", Uri.fromFile(png).toString())).setup().get();
        Screens.waitFor(() -> FramesActivity.stickerFiles != null && FramesActivity.stickerFiles.size() == 2);
        view = frames.findViewById(R.id.galleryImageLayout);
        frames.findViewById(R.id.sticker).performClick();
        return shadowOf(frames).getNextStartedActivityForResult().intent;
    }

    @Test
    public void pickerTapReturnsStickerOfSecondCategoryShownOnPicture() throws Exception {
        Intent started = openPicker();
        assertEquals(StickerActivity.class.getName(), started.getComponent().getClassName());
        StickerActivity picker = Robolectric.buildActivity(StickerActivity.class, started).setup().get();
        SmartTabLayout tabs = picker.findViewById(R.id.stickerTabs);
        ViewPager pager = picker.findViewById(R.id.stickerPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("stars", ((TextView) tabs.getTabAt(1)).getText().toString());
        tabs.getTabAt(1).performClick();
        GridView grid = (GridView) ((FragmentPagerItemAdapter) pager.getAdapter())
                .getPage(pager.getCurrentItem()).getView();
        Screens.waitFor(() -> ((ImageView) grid.getChildAt(2).findViewById(R.id.sticker_img)).getDrawable() != null);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(STAR2, result.getStringExtra("result"));
        assertTrue(picker.isFinishing());
        shadowOf(frames).receiveResult(started, Activity.RESULT_OK, result);
        assertEquals(BLUE, pixel(view.getWidth() / 2, view.getHeight() / 2));
    }

    @Test
    public void dragMovesTouchedStickerAndTwoFingersScaleAndTurnIt() throws Exception {
        Intent started = openPicker();
        shadowOf(frames).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("result", STAR2));
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // A drag that starts off the sticker is the photo's.
        Screens.touch(view, ACTION_DOWN, x + 100, y);
        Screens.touch(view, ACTION_MOVE, x + 200, y + 100);
        Screens.touch(view, ACTION_UP, x + 200, y + 100);
        assertEquals(BLUE, pixel(x, y));
        Screens.touch(view, ACTION_DOWN, x, y);
        Screens.touch(view, ACTION_MOVE, x + 100, y + 100);
        Screens.touch(view, ACTION_UP, x + 100, y + 100);
        assertNotEquals(BLUE, pixel(x, y));
        x += 100;
        y += 100;
        assertEquals(BLUE, pixel(x, y));
        // Fingers 10 px either side of the centre go to 20 px away on the diagonal: twice as far
        // and turned 45 degrees, so the 48 px square becomes a diamond reaching 68 px sideways.
        float d = 14.142f;
        Screens.touch(view, ACTION_DOWN, x - 10, y);
        Screens.touch(view, ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, x - 10, y, x + 10, y);
        Screens.touch(view, ACTION_MOVE, x - d, y - d, x + d, y + d);
        Screens.touch(view, ACTION_POINTER_UP | 1 << ACTION_POINTER_INDEX_SHIFT, x - d, y - d, x + d, y + d);
        Screens.touch(view, ACTION_UP, x - d, y - d);
        assertEquals(BLUE, pixel(x + 60, y));
        assertNotEquals(BLUE, pixel(x + 40, y + 40));
        Screens.drawToPng(frames, "sticker_turned.png");
    }

    private int pixel(float x, float y) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b.getPixel((int) x, (int) y);
    }
}
