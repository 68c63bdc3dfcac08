/*
 * Reports single taps on RecyclerView children to an ItemClickListener. A gesture detector decides
 * what counts as a tap. Touches are only observed and never taken, so scrolling and the child
 * views still get every event.
 */
package com.draronor.dilphotoframes.vq1.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector gestureDetector;
    private final ItemClickListener listener;

    public RecyclerTouchListener(Context context, ItemClickListener listener) {
        this.listener = listener;
        // Only onSingleTapUp returns true, so onTouchEvent reports true just for the lift that
        // ends a tap.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // The position passed on can be RecyclerView.NO_POSITION (-1) when the child has no
        // adapter position at that moment.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
        }
        // Returning false leaves the gesture with the RecyclerView, so lists still scroll after a
        // tap is reported.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
