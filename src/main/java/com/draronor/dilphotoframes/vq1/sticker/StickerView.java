/*
 * Composes a picture from the layout's child views plus a list of stickers painted over them, and
 * steers touch gestures to the topmost sticker under the first finger. addSticker appends to the
 * list, dispatchDraw paints the list after the children, and saveToFile renders that same drawing
 * into a JPEG. The intercept hook picks the active sticker on each ACTION_DOWN. onTouchEvent then
 * reads and updates the shared last-position, distance and angle fields, so those fields describe
 * only the gesture in progress.
 */
package com.draronor.dilphotoframes.vq1.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The editor's picture: a FrameLayout holding the photo and the frame as children, with the
 * stickers drawn over them. One finger moves the touched sticker; two fingers scale and turn it.
 * Touches that miss every sticker go to the children as usual.
 */
public class StickerView extends FrameLayout {

    /**
     * Drawing order: later entries are painted later and so lie on top, which is why stickerAt
     * scans from the end.
     */
    private final ArrayList<StickerDrawable> stickers = new ArrayList<>();
    /** The sticker under the current gesture, or null when the gesture is not on a sticker. */
    private StickerDrawable active;
    /**
     * State from the previous event: pointer 0's position for dragging, and the spacing and angle
     * in degrees between pointers 0 and 1 for pinching and turning.
     */
    private float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts the sticker in the middle, shrunk to fit half the view when it is larger. */
    public void addSticker(StickerDrawable sticker) {
        // Before layout getWidth() is 0, so the sticker lands at (0, 0) and keeps its own scale.
        // Example: a 1000x800 view and a 600x300 sticker give min(1, min(500/600, 400/300)) =
        // 0.83, so the sticker's width fits half the view.
        sticker.x = getWidth() / 2f;
        sticker.y = getHeight() / 2f;
        if (getWidth() > 0 && getHeight() > 0) {
            sticker.scale = Math.min(1f, Math.min(getWidth() / 2f / sticker.width(),
                    getHeight() / 2f / sticker.height()));
        }
        stickers.add(sticker);
        invalidate();
    }

    /** This view has no seek bar of its own. */
    public View getseekbar() {
        return null;
    }

    /** Writes the whole composed picture (children and stickers) to the file as a JPEG. */
    public void saveToFile(File file) {
        // Needs a laid-out view, since createBitmap rejects a width or height of 0. draw() runs
        // dispatchDraw too, so the stickers are in the output; JPEG keeps no alpha.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children first, then stickers, so stickers always cover the photo and frame.
        super.dispatchDraw(canvas);
        for (StickerDrawable sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only a gesture that starts on a sticker is taken from the children (the photo keeps its
        // own drag, pinch and turn elsewhere).
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Chosen again on every new gesture, so a gesture that starts off every sticker clears
            // the previous choice.
            active = stickerAt(event.getX(), event.getY());
        }
        return active != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (active == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float distance = distance(event), angle = angle(event);
                    // Guards the division when the two fingers touched down at the same point.
                    // Example: fingers 100 apart, then 150, multiply the scale by 1.5.
                    if (lastDistance > 0) {
                        active.scale *= distance / lastDistance;
                    }
                    // A jump of 360 across the atan2 seam turns the sticker a full circle: no harm.
                    active.rotation += angle - lastAngle;
                    lastDistance = distance;
                    lastAngle = angle;
                } else {
                    active.x += event.getX() - lastX;
                    active.y += event.getY() - lastY;
                }
                // Kept current in both branches, so dropping back to one finger does not make the
                // sticker jump by the distance moved while pinching.
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left behind carries on moving from where it is.
                int kept = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(kept);
                lastY = event.getY(kept);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                active = null;
                break;
        }
        return true;
    }

    /** The topmost sticker at the point, or null. */
    private StickerDrawable stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static float distance(MotionEvent event) {
        // Uses pointers 0 and 1 only, and is called only when at least two pointers are down.
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
