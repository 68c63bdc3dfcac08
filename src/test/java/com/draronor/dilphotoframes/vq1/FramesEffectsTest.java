/*
 * Drives the photo editor under Robolectric: each test starts it with a generated single-colour
 * photo, taps controls and strip rows as a user would, and checks pixels of the photo and frame
 * bitmaps read back from their views. The field a holds the editor for the running test, so start
 * must run first. photo and frame return null until the editor has set its images, which is what
 * the waits poll.
 */
package com.draronor.dilphotoframes.vq1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.draronor.dilphotoframes.vq1.activity.FramesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * The editor's frames and effects as a user meets them: the first frame at start, a tapped frame
 * laid over the photo, a lookup filter, the opacity bar's blend, and Back closing a strip first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FramesEffectsTest {

    private FramesActivity a;

    /** Starts the editor as the crop screen does, with a plain photo, and waits for the photo and frame. */
    private void start() throws Exception {
        // A 200x100 photo of rgb(100, 120, 140); the filter test's expected colours are worked out
        // from these channels.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(100, 120, 140));
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FramesActivity.class)
                .putExtra("resultURI", Uri.fromFile(f).toString());
        a = Robolectric.buildActivity(FramesActivity.class, i).setup().get();
        Screens.waitFor(() -> photo() != null && frame() != null);
    }

    private Bitmap photo() {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) a.findViewById(R.id.imgMain)).getDrawable();
        return d == null ? null : d.getBitmap();
    }

    private Bitmap frame() {
        BitmapDrawable d = (BitmapDrawable) a.findViewById(R.id.imageViewFrame).getBackground();
        return d == null ? null : d.getBitmap();
    }

    private static String[] assets(String dir) throws Exception {
        return RuntimeEnvironment.getApplication().getAssets().list(dir);
    }

    /**
     * Returns the corner pixel of the frame asset at that index of the asset listing; comparing it
     * with the shown frame assumes the strip lists frames in that same order.
     */
    private static int frameColour(int pos) throws Exception {
        return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets()
                .open("frames/" + assets("frames")[pos])).getPixel(0, 0);
    }

    /** A finger's DOWN and UP at (x, y) of the view. */
    private static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Both events use the same point 50 ms apart with no move between them, so they read as a
        // tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps row POS of the strip, scrolled into view. */
    private void tap(int id, int pos) throws Exception {
        RecyclerView rv = a.findViewById(id);
        // RecyclerView lays out only rows near the visible range, so the row is scrolled in and
        // awaited before its view is looked up; its x and y are relative to the list, matching
        // where touch sends the events.
        rv.scrollToPosition(pos);
        Screens.waitFor(() -> rv.getLayoutManager().findViewByPosition(pos) != null);
        View row = rv.getLayoutManager().findViewByPosition(pos);
        touch(rv, row.getX() + row.getWidth() / 2f, row.getY() + row.getHeight() / 2f);
    }

    @Test
    public void firstFrameAtStartThenTappedFrameLaid() throws Exception {
        start();
        Screens.drawToPng(a, "frames_start.png");
        assertEquals(frameColour(0), frame().getPixel(0, 0));
        // A transparent middle means the frame leaves the photo visible there.
        assertEquals(Color.TRANSPARENT, frame().getPixel(frame().getWidth() / 2, frame().getHeight() / 2));
        a.findViewById(R.id.llframe).performClick();
        tap(R.id.recyclerViewPip, 2);
        Screens.waitFor(() -> frame().getPixel(0, 0) == frameColour(2));
        Screens.drawToPng(a, "frames_tapped.png");
    }

    @Test
    public void lookupFilterFollowsItsTableAndOpacityBarBlends() throws Exception {
        start();
        a.findViewById(R.id.effect).performClick();
        // filter9 looks up through pf2: red +40, green and blue kept.
        tap(R.id.recyclerViewPipFilter, Arrays.asList(assets("effect")).indexOf("filter9.png"));
        // Lets the filter's work finish; the hidden progress bar shows that it has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, a.findViewById(R.id.progress_bar).getVisibility());
        int p = photo().getPixel(5, 5);
        Screens.drawToPng(a, "effect_filter9.png");
        // Each channel is allowed 5 either way.
        assertEquals(140, Color.red(p), 5);
        assertEquals(120, Color.green(p), 5);
        assertEquals(140, Color.blue(p), 5);
        SeekBar bar = a.findViewById(R.id.seekbarOpacity);
        // A tap at the bar's middle moves the thumb there, so the progress lands mid-range,
        // checked loosely as 50 to 200.
        touch(bar, bar.getWidth() / 2f, bar.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
        int alpha = bar.getProgress();
        assertTrue(alpha > 50 && alpha < 200);
        // The filtered photo at that alpha over the unfiltered one.
        assertEquals(100 + (Color.red(p) - 100) * alpha / 255f, Color.red(photo().getPixel(5, 5)), 2);
        Screens.drawToPng(a, "effect_opacity.png");
    }

    @Test
    public void backClosesTheStripBeforeLeaving() throws Exception {
        start();
        a.findViewById(R.id.lleffect).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_pip_filter).getVisibility());
        // The first Back only closes the open strip and its opacity bar; the second leaves the
        // editor.
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.layout_pip_filter).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.seekbarOpacity).getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
