/*
 * Each bind takes the path at that position from FileListUtils.getFontPaths(), shows the part
 * after the last slash, and draws it with a Typeface loaded from assets. The list is read again on
 * every call, so the count and the rows follow whatever that method returns at the time.
 * setSelectedPosition stores which row to tint and redraws all rows; the starting value of -1
 * tints none.
 */
package com.draronor.dilphotoframes.vq1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draronor.dilphotoframes.vq1.R;
import com.draronor.dilphotoframes.vq1.utils.FileListUtils;

/**
 * Rows of the font assets in {@link FileListUtils#getFontPaths()} order, each showing the font's
 * file name drawn in that font; the selected row is highlighted.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {

    private static final int SELECTED_COLOR = 0x5533B5E5;

    private final Context context;
    private int selectedPosition = -1;

    public FontAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Every row is redrawn because the previously tinted row is not remembered.
        notifyDataSetChanged();
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontHolder(LayoutInflater.from(context).inflate(R.layout.adapter_font, parent, false));
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        String path = FileListUtils.getFontPaths().get(position);
        TextView text = (TextView) holder.itemView;
        // With no slash in the path, lastIndexOf gives -1 and the whole path is shown.
        text.setText(path.substring(path.lastIndexOf('/') + 1));
        // A new Typeface is built from the asset on every bind.
        text.setTypeface(Typeface.createFromAsset(context.getAssets(), path));
        text.setBackgroundColor(position == selectedPosition ? SELECTED_COLOR : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return FileListUtils.getFontPaths().size();
    }

    static class FontHolder extends RecyclerView.ViewHolder {
        FontHolder(View itemView) {
            super(itemView);
        }
    }
}
