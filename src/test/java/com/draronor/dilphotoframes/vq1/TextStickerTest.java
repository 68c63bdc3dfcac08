package com.draronor.dilphotoframes.vq1;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.ImageView;

import com.draronor.dilphotoframes.vq1.activity.FramesActivity;
import com.draronor.dilphotoframes.vq1.adapter.*;
import com.draronor.dilphotoframes.vq1.utils.*;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.ArrayList;

/**
 * The editor's text panel: typed text becomes a sticker, empty text a toast, and the font, colour
 * and texture tabs style the text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TextStickerTest {

    private FramesActivity a;
    private BackAwareEditText et;

    private void open() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent i = new Intent().putExtra("resultURI", Uri.fromFile(png).toString());
        a = Robolectric.buildActivity(FramesActivity.class, i).setup().get();
        Screens.waitFor(() -> ((ImageView) a.findViewById(R.id.imgMain)).getDrawable() != null
                && a.findViewById(R.id.imageViewFrame).getBackground() != null
                && !FileListUtils.getTexturePaths().isEmpty() && !FileListUtils.getFontPaths().isEmpty());
        text();
    }

    private void text() throws Exception {
        a.findViewById(R.id.text).performClick();
        Screens.waitFor(() -> a.findViewById(R.id.addTxtEditText) != null);
        et = a.findViewById(R.id.addTxtEditText);
    }

    private void tab(int i) throws Exception {
        ((SmartTabLayout) a.findViewById(R.id.viewpagertextsticker)).getTabAt(i).performClick();
        Screens.waitFor(() -> true);
    }

    // A real single tap on row 1 of the page whose list has this adapter.
    private void tapRow(Class<?> adapter) throws Exception {
        ViewGroup vp = a.findViewById(R.id.viewPagerTextSticker);
        for (int i = 0; i < vp.getChildCount(); i++) {
            if (vp.getChildAt(i) instanceof RecyclerView
                    && adapter.isInstance(((RecyclerView) vp.getChildAt(i)).getAdapter())) {
                RecyclerView rv = (RecyclerView) vp.getChildAt(i);
                View row = rv.getChildAt(1);
                float x = row.getX() + 10, y = row.getY() + 10;
                long t = SystemClock.uptimeMillis();
                rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                Screens.waitFor(() -> true);
                return;
            }
        }
        fail();
    }

    private Bitmap picture() {
        View v = a.findViewById(R.id.galleryImageLayout);
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    @Test
    public void typedTextAndDoneAddTheTextSticker() throws Exception {
        open();
        // Spaces pass too: the uncropped field becomes a sticker that still draws.
        et.setText("  ");
        a.findViewById(R.id.rightIcon).performClick();
        Screens.waitFor(() -> a.findViewById(R.id.addTxtEditText) == null);
        picture();
        text();
        tab(0);
        assertTrue(et.isEnabled());
        et.setText("Hello");
        Bitmap before = picture();
        a.findViewById(R.id.rightIcon).performClick();
        Screens.waitFor(() -> a.findViewById(R.id.addTxtEditText) == null);
        Bitmap after = picture();
        int white = 0;
        for (int x = 0; x < after.getWidth(); x++)
            for (int y = 0; y < after.getHeight(); y++)
                if (after.getPixel(x, y) == Color.WHITE && before.getPixel(x, y) != Color.WHITE) white++;
        assertTrue(white > 200);
    }

    @Test
    public void emptyTextGivesToastNoStickerNoPicker() throws Exception {
        open();
        Bitmap before = picture();
        a.findViewById(R.id.rightIcon).performClick();
        Screens.waitFor(() -> true);
        String msg = a.getString(R.string.pl_s_add_text);
        assertEquals(msg, ShadowToast.getTextOfLatestToast());
        assertTrue(before.sameAs(picture()));
        ShadowToast.reset();
        tab(2);
        assertEquals(msg, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Back closes the panel, the next Back leaves.
        a.onBackPressed();
        Screens.waitFor(() -> a.findViewById(R.id.addTxtEditText) == null);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void fontTapChangesTypeface() throws Exception {
        open();
        Typeface before = et.getTypeface();
        tapRow(FontAdapter.class);
        assertNotSame(before, et.getTypeface());
        assertEquals(FileListUtils.getFontPaths().get(1), FramesActivity.textFont);
    }

    @Test
    public void pickedColourColoursText() throws Exception {
        open();
        et.setText("Hello");
        tab(2);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ArrayList<View> swatch = new ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(swatch, "colour 5", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        swatch.get(0).performClick();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> true);
        assertEquals(Color.GREEN, et.getCurrentTextColor());
        assertEquals(Color.GREEN, FramesActivity.textColor);
    }

    @Test
    public void textureTapSetsShaderAlsoInReopenedPanel() throws Exception {
        open();
        tab(3);
        a.onBackPressed();
        Screens.waitFor(() -> a.findViewById(R.id.addTxtEditText) == null);
        text();
        et.setText("Hello");
        tab(3);
        tapRow(TextureAdapter.class);
        Screens.waitFor(() -> et.getPaint().getShader() instanceof BitmapShader);
    }
}
