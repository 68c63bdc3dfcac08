/*
 * Lets the user scale, rotate and move an image shown through an image matrix. The constructor
 * scales the bitmap by 2.5 and centers it at half the screen width and a quarter of its height.
 * Each touch event goes to three detectors, whose listeners update the shared scale, rotation and
 * position fields, and then the matrix is rebuilt from those fields.
 */
package com.draronor.dilphotoframes.vq1.listener;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.a.a.a.b_2;
import com.a.a.a.c;

public class ImageTouchListener implements View.OnTouchListener {

    private Matrix matrix = new Matrix();
    private float scale = 2.5f;
    private float rotation = 0.0f;
    private float translateX = 0.0f;
    private float translateY = 0.0f;
    private int bitmapHeight = 300;
    private int bitmapWidth = 200;
    private ScaleGestureDetector scaleDetector;
    private c rotateDetector;
    private b_2 moveDetector;

    public ImageTouchListener(Activity activity, ImageView img, Bitmap bitmap) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // These fields mark where the image center sits on screen, not its top-left corner.
        this.translateX = metrics.widthPixels / 2f;
        translateY = metrics.heightPixels / 4f;

        // If the bitmap is null or cannot be read, the 200 by 300 defaults stay in use.
        try {
            bitmapHeight = bitmap.getHeight();
            bitmapWidth = bitmap.getWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For a 200 by 300 bitmap on a 1080 by 1920 screen: cX = 250 and cY = 375, so the image
        // shifts by (540 - 250, 480 - 375) = (290, 105).
        float cX = bitmapWidth * scale / 2;
        float cY = bitmapHeight * scale / 2;

        matrix.postScale(scale, scale);
        matrix.postTranslate(translateX - cX, translateY - cY);
        img.setImageMatrix(matrix);

        scaleDetector = new ScaleGestureDetector(activity, new ScaleListener());
        rotateDetector = new c(activity, new RotateListener());
        moveDetector = new b_2(activity, new MoveListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        rotateDetector.a(event);
        moveDetector.a(event);

        float cX = bitmapWidth * scale / 2;
        float cY = bitmapHeight * scale / 2;

        // Rebuilt from scratch each time: scale, then rotate about the scaled center, then shift
        // that center to (translateX, translateY), so the changes never compound.
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation, cX, cY);
        matrix.postTranslate(translateX - cX, translateY - cY);

        ImageView view = (ImageView) v;
        view.setImageMatrix(matrix);
        // Returning true takes the whole gesture, so the later move and pointer events keep
        // arriving here.
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scale *= detector.getScaleFactor();
            // Kept between 0.1 and 10: scale 8 with factor 1.5 gives 12, which is clamped to 10.
            scale = Math.max(0.1f, Math.min(scale, 10.0f));
            return true;
        }
    }

    private class RotateListener extends c.b_2 {
        @Override
        public boolean a(c detector) {
            rotation -= detector.b();
            return true;
        }
    }

    private class MoveListener extends b_2.b_3 {
        @Override
        public boolean a(b_2 detector) {
            PointF shift = detector.b();
            translateX += shift.x;
            translateY += shift.y;
            return true;
        }
    }
}
