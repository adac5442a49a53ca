/*
 * Pages are created through newInstance, whose position argument picks the text that onCreateView
 * shows.
 */
package com.alritia.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alritia.R;

/**
 * One page of the subscription screens' feature slider: the line of R.array.subscription_slides
 * at its position (wrapping round past the last one).
 */
public class SliderFragment extends Fragment {
    private static final String ARG_POSITION = "position";

    public static SliderFragment newInstance(int position) {
        SliderFragment fragment = new SliderFragment();
        Bundle args = new Bundle();
        // Stored in the arguments Bundle, which the framework keeps when it recreates the
        // fragment, unlike a constructor argument.
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_slider, container, false);
        String[] slides = getResources().getStringArray(R.array.subscription_slides);
        // Without arguments the first slide is used; the modulo wraps larger positions, so
        // position 5 with 3 slides shows slides[2].
        int position = getArguments() != null ? getArguments().getInt(ARG_POSITION) : 0;
        ((TextView) root.findViewById(R.id.slider_text)).setText(slides[position % slides.length]);
        return root;
    }
}
