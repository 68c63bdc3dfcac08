/*
 * Lets a listener hear Back while the soft keyboard is open, because onKeyPreIme sees the key
 * before the input method does.
 */
package com.draronor.dilphotoframes.vq1.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * An EditText that reports the Back key to its listener before the keyboard consumes it.
 */
public class BackAwareEditText extends AppCompatEditText {

    private BackPressedListener backPressedListener;

    public BackAwareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackPressedListener(BackPressedListener listener) {
        backPressedListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Fires only on release, so one press calls the listener once; the event still goes on to
        // the superclass, so the keyboard closes as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && backPressedListener != null) {
            backPressedListener.onBackPressed(this);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /** Told when Back is released while this field has the keyboard. */
    public interface BackPressedListener {
        void onBackPressed(BackAwareEditText editText);
    }
}
