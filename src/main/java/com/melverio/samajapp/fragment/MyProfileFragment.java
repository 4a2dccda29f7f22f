/*
 * Shows the fragment_my_profile layout as it is, with no data and no listeners.
 */
package com.melverio.samajapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melverio.samajapp.R;

public class MyProfileFragment extends Fragment {


    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public MyProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_profile, container, false);
    }

}
