package com.alritia.views.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alritia.R;

public class EditProfileFragment extends BaseFragment {

    private View root;

    public static EditProfileFragment newInstance() {
        return new EditProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_edit_profile, container, false);

        // Consume clicks so they don't reach views underneath this fragment
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Shows progress for a fixed 3000 ms, then dismisses it and goes back, unless the user has
     * left the screen by then. This method itself saves nothing. new Handler() uses the calling
     * thread's Looper, so it must be called on a thread that has one.
     */
    public void onSaveBtnPressed(){
        showProgress();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                dismissProgress();
                getProfileSettingsActivity().onBackPressed();
            }
        },3000);

    }

}
