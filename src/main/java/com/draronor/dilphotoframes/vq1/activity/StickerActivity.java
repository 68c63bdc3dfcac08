/*
 * Builds one pager tab per entry of FramesActivity.stickerCategories, each tab a
 * StickerGridFragment, and links the tabs to the pager through SmartTabLayout. When a grid reports
 * a choice through onText, the activity returns the path with RESULT_OK and closes. The category
 * list is read only once, in onCreate, so categories that arrive later add no tabs until the
 * activity is created again.
 */
package com.draronor.dilphotoframes.vq1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.draronor.dilphotoframes.vq1.R;
import com.draronor.dilphotoframes.vq1.fragment.StickerGridFragment;
import com.draronor.dilphotoframes.vq1.listener.TextCallback;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * The sticker picker: one tab per sticker category, each a grid of its stickers. A tap returns
 * the sticker's asset path as the "result" extra.
 */
public class StickerActivity extends AppCompatActivity implements TextCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        // Each page gets its index as the position argument that StickerGridFragment reads.
        FragmentPagerItems.Creator pages = FragmentPagerItems.with(this);
        // The categories are listed in the background; before that ends there are no tabs.
        if (FramesActivity.stickerCategories != null) {
            for (String category : FramesActivity.stickerCategories) {
                // Each tab is titled with the category name exactly as listed.
                pages.add(category, StickerGridFragment.class);
            }
        }
        ViewPager pager = (ViewPager) findViewById(R.id.stickerPager);
        pager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages.create()));
        ((SmartTabLayout) findViewById(R.id.stickerTabs)).setViewPager(pager);
    }

    @Override
    public void onText(String path) {
        // The caller reads the chosen path from the "result" extra, and finish returns control to
        // it straight after.
        setResult(RESULT_OK, new Intent().putExtra("result", path));
        finish();
    }
}
