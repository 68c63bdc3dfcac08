package com.d.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;

import com.d.a.c_2;
import com.d.a.e;

/**
 * Stand-in for the dialog builder of an unserved colour-picker library: the dialog shows
 * {@code density} swatches of distinct hues (content descriptions "colour 1".."colour N") to tap;
 * the first is selected at start.
 */
public class b_2 {

    private final Context context;
    private String title;
    private int density = 12;
    private e listener;
    private String positiveText;
    private a_2 positive;
    private String negativeText;
    private DialogInterface.OnClickListener negative;

    private b_2(Context context) {
        this.context = context;
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    public b_2 a(String title) {
        this.title = title;
        return this;
    }

    /** The wheel type is ignored: every type shows the same grid. */
    public b_2 a(c_2.a_2 wheelType) {
        return this;
    }

    public b_2 a(int density) {
        this.density = density;
        return this;
    }

    public b_2 a(e listener) {
        this.listener = listener;
        return this;
    }

    public b_2 a(String text, a_2 positive) {
        positiveText = text;
        this.positive = positive;
        return this;
    }

    public b_2 a(String text, DialogInterface.OnClickListener negative) {
        negativeText = text;
        this.negative = negative;
        return this;
    }

    /** Builds the dialog; the caller shows it. */
    public AlertDialog a() {
        final Integer[] colours = new Integer[density];
        final int[] chosen = new int[1];
        final GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        grid.setPadding(size / 4, size / 4, size / 4, size / 4);
        for (int i = 0; i < density; i++) {
            colours[i] = Color.HSVToColor(new float[] {360f * i / density, 1f, 1f});
            final int colour = colours[i];
            View swatch = new View(context);
            swatch.setBackgroundColor(colour);
            swatch.setContentDescription("colour " + (i + 1));
            swatch.setOnClickListener(v -> {
                mark(grid, v);
                chosen[0] = colour;
                if (listener != null) listener.a(colour);
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(size / 8, size / 8, size / 8, size / 8);
            grid.addView(swatch, lp);
        }
        chosen[0] = colours[0];
        mark(grid, grid.getChildAt(0));
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(grid)
                .setPositiveButton(positiveText, (dialog, which) -> positive.a(dialog, chosen[0], colours))
                .setNegativeButton(negativeText, negative)
                .create();
    }

    // The selected swatch shows full size, the others shrunk.
    private static void mark(GridLayout grid, View selected) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i);
            v.setSelected(v == selected);
            v.setScaleX(v == selected ? 1f : 0.7f);
            v.setScaleY(v == selected ? 1f : 0.7f);
        }
    }
}
