package com.a.a.a;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Stand-in for the rotate gesture detector of an unserved gesture library: follows the line from
 * pointer 0 to pointer 1 and reports how far it turned since the last event.
 */
public class c {

    private final b_2 listener;
    private float lastAngle;
    private float turn;
    private boolean tracking;

    public c(Context context, b_2 listener) {
        this.listener = listener;
    }

    /** Feeds one touch event; calls the listener when the line turned. */
    public boolean a(MotionEvent event) {
        int action = event.getActionMasked();
        if (event.getPointerCount() < 2 || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A lifted pointer renumbers the others, so the next pair starts afresh.
            tracking = false;
            return false;
        }
        // y grows downward on screen, so it is flipped: the angle grows counterclockwise.
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1),
                event.getX(1) - event.getX(0)));
        boolean turned = false;
        if (tracking && action == MotionEvent.ACTION_MOVE) {
            turn = angle - lastAngle;
            // Crossing the -180/180 seam is a small turn, not a full one.
            if (turn > 180) turn -= 360;
            else if (turn < -180) turn += 360;
            turned = turn != 0;
        }
        lastAngle = angle;
        tracking = true;
        return turned && listener.a(this);
    }

    /** The turn since the last event in degrees, positive counterclockwise on screen. */
    public float b() {
        return turn;
    }

    /** Listener told of each turn. */
    public static class b_2 {
        public boolean a(c detector) {
            return false;
        }
    }
}
