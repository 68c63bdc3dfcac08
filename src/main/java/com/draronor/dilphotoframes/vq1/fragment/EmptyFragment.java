/*
 * Inflates the fragment_empty layout, the same one BlankFragment uses, without attaching it to the
 * container; it keeps no state and handles no input.
 */
package com.draronor.dilphotoframes.vq1.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draronor.dilphotoframes.vq1.R;

public class EmptyFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_empty, container, false);
    }
}
