/*
 * Lists fonts in a vertical RecyclerView and applies a tapped font to the text sticker editor.
 * FontAdapter supplies the rows, and a RecyclerTouchListener turns taps into positions that index
 * FileListUtils.getFontPaths(). The chosen asset path goes into the static
 * FramesActivity.textFont, and a Typeface is loaded from it. The adapter then marks the row, and
 * the typeface is set on TextStickerFragment's static editText, which must already exist when a
 * row is tapped.
 */
package com.draronor.dilphotoframes.vq1.fragment;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draronor.dilphotoframes.vq1.R;
import com.draronor.dilphotoframes.vq1.activity.FramesActivity;
import com.draronor.dilphotoframes.vq1.adapter.FontAdapter;
import com.draronor.dilphotoframes.vq1.listener.RecyclerTouchListener;
import com.draronor.dilphotoframes.vq1.utils.FileListUtils;

public class FontListFragment extends Fragment {
    /**
     * Kept as a field so the tap handler marks the selected row on the same adapter the list
     * shows.
     */
    private FontAdapter fontAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text1, container,false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewFont);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        fontAdapter = new FontAdapter(getActivity());
        recyclerView.setAdapter(fontAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), new RecyclerTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AssetManager mgr = getActivity().getApplicationContext().getAssets();
                // The tapped position indexes FileListUtils.getFontPaths(), so FontAdapter must
                // list fonts in that same order. The path is stored in FramesActivity.textFont as
                // the current choice.
                FramesActivity.textFont = FileListUtils.getFontPaths().get(position);
                // The font file is read from the app's assets on every tap; the path is relative
                // to the assets root.
                Typeface face = Typeface.createFromAsset(mgr, FramesActivity.textFont);
                fontAdapter.setSelectedPosition(position);
                TextStickerFragment.editText.setTypeface(face);
            }
        }));
        return view;
    }
}
