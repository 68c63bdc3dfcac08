package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the discrete seek bar of an unserved widget library: a plain SeekBar whose change
 * listener is the library's three-callback one.
 */
public class DiscreteSeekBar extends SeekBar {

    /**
     * A plain SeekBar here, so the library's min value and value bubble are absent and progress
     * starts at zero.
     */
    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangeListener(final c listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.a(DiscreteSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.a(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.b(DiscreteSeekBar.this);
            }
        });
    }

    /** Progress listener: value changed, tracking started, tracking stopped. */
    public interface c {
        void a(DiscreteSeekBar bar, int value, boolean fromUser);

        void a(DiscreteSeekBar bar);

        void b(DiscreteSeekBar bar);
    }
}
