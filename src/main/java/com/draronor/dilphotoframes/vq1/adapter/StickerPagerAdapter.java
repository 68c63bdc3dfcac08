/*
 * Maps pager positions to new fragments: 0 to EmptyFragment, 1 to FontListFragment, 2 to
 * BlankFragment, and any other position to TextureFontFragment. getCount fixes the pager at four
 * pages, so the default branch only ever serves position 3.
 */
package com.draronor.dilphotoframes.vq1.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.draronor.dilphotoframes.vq1.fragment.BlankFragment;
import com.draronor.dilphotoframes.vq1.fragment.EmptyFragment;
import com.draronor.dilphotoframes.vq1.fragment.FontListFragment;
import com.draronor.dilphotoframes.vq1.fragment.TextureFontFragment;

/**
 * The text panel's four pages in tab order: keyboard, font, colour, texture.
 */
public class StickerPagerAdapter extends FragmentPagerAdapter {

    public StickerPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new EmptyFragment();
            case 1:
                return new FontListFragment();
            case 2:
                return new BlankFragment();
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position,
            // so each page's fragment is made once per manager.
            default:
                return new TextureFontFragment();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }
}
