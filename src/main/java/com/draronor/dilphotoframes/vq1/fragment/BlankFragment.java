/*
 * Shows the fragment_empty layout and nothing else; it holds no state, reads no arguments and
 * inflates without attaching to the container.
 */
package com.draronor.dilphotoframes.vq1.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draronor.dilphotoframes.vq1.R;

public class BlankFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_empty, container, false);
    }
}
