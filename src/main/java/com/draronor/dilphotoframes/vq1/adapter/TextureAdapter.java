/*
 * Binds each row by passing the path at that position from FileListUtils.getTexturePaths() to
 * Glide, which loads it into the row's ImageView. The count is read from the same list on every
 * call, so both follow what that method returns at the time. No clicks are handled here.
 */
package com.draronor.dilphotoframes.vq1.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.draronor.dilphotoframes.vq1.R;
import com.draronor.dilphotoframes.vq1.utils.FileListUtils;

/**
 * Rows of the texture images in {@link FileListUtils#getTexturePaths()} order, loaded with Glide.
 */
public class TextureAdapter extends RecyclerView.Adapter<TextureAdapter.TextureHolder> {

    private final Context context;

    public TextureAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TextureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextureHolder(LayoutInflater.from(context).inflate(R.layout.adapter_texture, parent, false));
    }

    @Override
    public void onBindViewHolder(TextureHolder holder, int position) {
        // The row layout's root must be an ImageView, because itemView is cast to one directly.
        Glide.with(context).load(FileListUtils.getTexturePaths().get(position)).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return FileListUtils.getTexturePaths().size();
    }

    static class TextureHolder extends RecyclerView.ViewHolder {
        TextureHolder(View itemView) {
            super(itemView);
        }
    }
}
