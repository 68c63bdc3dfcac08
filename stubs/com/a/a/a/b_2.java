package com.a.a.a;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Stand-in for the move gesture detector of an unserved gesture library: follows the focus point
 * (the average of the pointers down) and reports its shift on each move.
 */
public class b_2 {

    private final b_3 listener;
    private final PointF shift = new PointF();
    private float lastX;
    private float lastY;

    public b_2(Context context, b_3 listener) {
        this.listener = listener;
    }

    /** Feeds one touch event; calls the listener on each move. */
    public boolean a(MotionEvent event) {
        int action = event.getActionMasked();
        // The pointer going up is left out, so a pointer change moves the focus without a jump.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0;
        float y = 0;
        int n = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                x += event.getX(i);
                y += event.getY(i);
                n++;
            }
        }
        x /= n;
        y /= n;
        boolean move = action == MotionEvent.ACTION_MOVE;
        if (move) shift.set(x - lastX, y - lastY);
        lastX = x;
        lastY = y;
        return move && listener.a(this);
    }

    /** The focus shift of the last move in pixels. */
    public PointF b() {
        return shift;
    }

    /** Listener told of each move. */
    public static class b_3 {
        public boolean a(b_2 detector) {
            return false;
        }
    }
}
