/*
 * Builds each page on demand as a bare ImageView holding the resource id at that position. The
 * view is added to the container and also returned as the page's key. destroyItem removes that
 * same view, and isViewFromObject matches by identity because the key is the view itself. The list
 * is kept by reference, so changes to it show only after the pager is notified.
 */
package com.draronor.dilphotoframes.vq1.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Pages of the start screen's slider: one ImageView per drawable resource id.
 */
public class SliderAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<Integer> imageIds;

    public SliderAdapter(Context context, ArrayList<Integer> imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setImageResource(imageIds.get(position));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
