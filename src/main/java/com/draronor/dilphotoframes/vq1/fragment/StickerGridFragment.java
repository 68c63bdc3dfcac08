/*
 * Shows one page of stickers in a grid and reports a tapped sticker to the host activity. The page
 * index comes from the arguments through FragmentPagerItem.getPosition and picks one path list
 * from the static FramesActivity.stickerFiles. StickerAdapter loads each path from the app's
 * assets with Glide, and a tap passes the path at that position to the activity's
 * TextCallback.onText. The host activity must implement TextCallback, or the cast in onCreateView
 * throws ClassCastException.
 */
package com.draronor.dilphotoframes.vq1.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.draronor.dilphotoframes.vq1.R;
import com.draronor.dilphotoframes.vq1.activity.FramesActivity;
import com.draronor.dilphotoframes.vq1.listener.TextCallback;

import java.util.ArrayList;
import java.util.List;

public class StickerGridFragment extends Fragment {

    private TextCallback listener;
    private StickerAdapter adapter;
    private int position;
    private GridView gridView;
    private ArrayList<String> stickers = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listener = (TextCallback) getActivity();

        return inflater.inflate(R.layout.fragment_sticker_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        position = com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem.getPosition(getArguments());
        gridView = (GridView) view.findViewById(R.id.gridView);

        // stickers is the very list held in stickerFiles and is also given to the adapter, so the
        // grid and the tap handler read the same entries.
        stickers = FramesActivity.stickerFiles.get(position);
        adapter = new StickerAdapter(getActivity(), stickers);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The cell position indexes the same list the adapter shows, so it maps straight
                // to that cell's path.
                String path = stickers.get(position);
                listener.onText(path);
            }
        });
    }


    public class StickerAdapter extends BaseAdapter {

        List<Integer> positions = new ArrayList<>();
        final ArrayList<String> paths;
        final LayoutInflater inflater;
        final Context context;

        public StickerAdapter(Context context, ArrayList<String> paths) {
            this.paths = paths;
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the path; the click handler reads the path from
            // stickers instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call and convertView is not reused; the holder only
            // lets the Glide callback reach the ImageView.
            View cell = inflater.inflate(R.layout.adapter_sticker, parent, false);
            final StickerViewHolder holder = new StickerViewHolder();
            holder.image = (ImageView) cell.findViewById(R.id.sticker_img);
            Glide.with(StickerGridFragment.this).load("file:///android_asset/" + paths.get(position)).asBitmap().into( new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                    holder.image.setImageBitmap(resource);
                }
            });

            return cell;
        }


        private class StickerViewHolder {
            ImageView image;
        }
    }

}
