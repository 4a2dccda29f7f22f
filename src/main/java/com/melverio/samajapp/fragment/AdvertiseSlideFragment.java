/*
 * Shows one slider image inside a fragment, loads it with Glide behind a spinning placeholder, and
 * opens it in a larger popup when tapped. The Slider travels through the fragment arguments as
 * JSON. newInstance must therefore be used to create the fragment, and onCreate turns the JSON
 * back into an object before onCreateView runs.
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
import com.google.gson.Gson;
import com.melverio.samajapp.R;
import com.melverio.samajapp.models.Slider;
import com.melverio.samajapp.utils.AppUtils;

public class AdvertiseSlideFragment extends Fragment {

    /**
     * Filled only in onCreate, and only when arguments exist.
     */
    Slider adv;

    public static AdvertiseSlideFragment newInstance(Slider advertise) {
        AdvertiseSlideFragment fragment = new AdvertiseSlideFragment();
        Bundle args = new Bundle();
        // Storing the JSON in the arguments Bundle lets the framework hand the same Slider back
        // when it recreates the fragment.
        args.putString("data", new Gson().toJson(advertise));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            adv = new Gson().fromJson(getArguments().getString("data"), Slider.class);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_advertise_slide, container, false);

        final ImageView imgAdvertise = view.findViewById(R.id.imageView);

        // Stroke width and centre radius are in pixels. start() is needed, or the placeholder
        // would sit still instead of spinning.
        CircularProgressDrawable progressDrawable = new CircularProgressDrawable(getActivity());
        progressDrawable.setStrokeWidth(10f);
        progressDrawable.setCenterRadius(30f);
        progressDrawable.start();

        Glide.with(getActivity())
                .load("http://app.example/uploads/slider/" + adv.getSliderImage())
                .placeholder(progressDrawable)
                .into(imgAdvertise);

        imgAdvertise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same address as the Glide load is used, and the tapped ImageView is passed
                // along with it.
                AppUtils.showImagePopup(getActivity(), "http://app.example/uploads/slider/" + adv.getSliderImage(), imgAdvertise);
            }
        });

        return view;
    }
}
