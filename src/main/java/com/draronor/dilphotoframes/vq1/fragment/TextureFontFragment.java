/*
 * Lists textures in a vertical RecyclerView and fills the sticker text with a tapped texture. A
 * tap's position indexes FileListUtils.getTexturePaths(), and the path goes into the static
 * FramesActivity.textTexture. Glide then loads it as a bitmap, which becomes a repeating
 * BitmapShader on the paint of TextStickerFragment's static editText.
 */
package com.draronor.dilphotoframes.vq1.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.draronor.dilphotoframes.vq1.R;
import com.draronor.dilphotoframes.vq1.activity.FramesActivity;
import com.draronor.dilphotoframes.vq1.adapter.TextureAdapter;
import com.draronor.dilphotoframes.vq1.listener.RecyclerTouchListener;
import com.draronor.dilphotoframes.vq1.utils.FileListUtils;

public class TextureFontFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text1, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewFont);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new TextureAdapter(getActivity()));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), new RecyclerTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The tapped position indexes FileListUtils.getTexturePaths(), so TextureAdapter
                // must use the same order. The path is kept in FramesActivity.textTexture.
                FramesActivity.textTexture = FileListUtils.getTexturePaths().get(position);


                // The load uses the application context, so it is not bound to this fragment's
                // lifecycle. The shader is applied when the bitmap arrives, after the tap handler
                // has returned.
                Glide.with(getActivity().getApplicationContext()).load(FramesActivity.textTexture).asBitmap()
                        .into( new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                                // REPEAT on both axes tiles the texture across the text; a bitmap
                                // 64 pixels wide repeats every 64 pixels along a longer line.
                                TextStickerFragment.editText.getPaint().setShader(new BitmapShader(resource, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                                // Setting the same text again makes the view redraw with the new
                                // shader on its paint.
                                TextStickerFragment.editText.setText(TextStickerFragment.editText.getText());
                            }
                        });
            }
        }));
        return view;
    }

}
