/*
 * Fixes the drawable's bounds once, at construction, and draws it so its centre lands on (x, y).
 * draw moves to the centre, turns, scales, then shifts back by half the size. contains runs the
 * same steps backwards on a touch point and tests the result against the half-size box. Position,
 * scale and turn are package-private fields that nothing here changes beyond their starting
 * values.
 */
package com.draronor.dilphotoframes.vq1.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * One sticker on a {@link StickerView}: its picture, the place of its centre (view pixels), its
 * scale and its turn in degrees (clockwise on screen).
 */
public class StickerDrawable {

    /** Size given to a drawable that has none of its own, such as a plain colour. */
    private static final int DEFAULT_SIZE = 100;

    final Drawable drawable;
    float x, y;
    float scale = 1f;
    float rotation;

    public StickerDrawable(Drawable drawable) {
        this.drawable = drawable;
        int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
        // A 0 or -1 intrinsic size becomes 100, so a colour drawable is 100x100.
        drawable.setBounds(0, 0, w > 0 ? w : DEFAULT_SIZE, h > 0 ? h : DEFAULT_SIZE);
    }

    int width() {
        return drawable.getBounds().width();
    }

    int height() {
        return drawable.getBounds().height();
    }

    void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate(rotation);
        canvas.scale(scale, scale);
        canvas.translate(-width() / 2f, -height() / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }

    /** Whether the view point (px, py) falls on this sticker, turn and scale included. */
    boolean contains(float px, float py) {
        // Undo the placement: shift to the centre, turn back, then unscale.
        double r = Math.toRadians(-rotation), dx = px - x, dy = py - y;
        // With rotation 90, scale 2 and the touch 10 px right of the centre, this gives lx 0 and
        // ly -5. That point is inside any sticker at least 10 px high.
        double lx = (dx * Math.cos(r) - dy * Math.sin(r)) / scale;
        double ly = (dx * Math.sin(r) + dy * Math.cos(r)) / scale;
        return Math.abs(lx) <= width() / 2f && Math.abs(ly) <= height() / 2f;
    }
}
