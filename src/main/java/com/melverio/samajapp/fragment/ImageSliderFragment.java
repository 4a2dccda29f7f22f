/*
 * Shows one image of a slider. The string given to newInstance travels through the fragment
 * arguments to onCreate, which keeps it in adv. onCreateView then loads it into the image view
 * with Glide and opens it in a popup when tapped.
 */
package com.melverio.samajapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.melverio.samajapp.R;
import com.melverio.samajapp.utils.AppUtils;

public class ImageSliderFragment extends Fragment {
    /**
     * Image source read back from the arguments; stays null when the fragment is built without
     * them.
     */
    String adv;


    public static ImageSliderFragment newInstance(String data) {
        ImageSliderFragment fragment = new ImageSliderFragment();
        Bundle bundle = new Bundle();
        // Arguments are restored when the system recreates the fragment, so the image survives
        // recreation, unlike a value set through a constructor.
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            adv = getArguments().getString("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advertise_slide, container, false);
        final ImageView imgAdvertise = view.findViewById(R.id.imageView);
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(getActivity());
        circularProgressDrawable.setStrokeWidth(10f);
        circularProgressDrawable.setCenterRadius(30f);
        // The spinner animates only after start(); Glide shows it in the image view until the
        // picture is loaded.
        circularProgressDrawable.start();
        Glide.with(getActivity()).load(adv).placeholder(circularProgressDrawable).into(imgAdvertise);
        imgAdvertise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same source that was loaded, anchored on this image view.
                AppUtils.showImagePopup(getActivity(), adv, imgAdvertise);
            }
        });
        return view;
    }
    

}
