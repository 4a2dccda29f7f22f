/*
 * Shows one image, passed as a string when the fragment is created, in an ImageView with a
 * spinning placeholder while it loads, and opens it in a popup when tapped.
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

public class CircleImageSliderFragment extends Fragment {

    /**
     * Passes the image through the arguments Bundle under "data", the key onCreate reads, so it
     * survives the fragment being recreated.
     */
    public static CircleImageSliderFragment newInstance(String image) {
        CircleImageSliderFragment fragment = new CircleImageSliderFragment();
        Bundle args = new Bundle();
        args.putString("data",image);
        fragment.setArguments(args);
        return fragment;
    }


    String image;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // image stays null when the fragment is created without arguments.
            image = getArguments().getString("data");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_advertise_slide, container, false);
        final ImageView imgAdvertise = view.findViewById(R.id.imageView);

        // The progress drawable spins only after start(); its stroke width and radius are in
        // pixels.
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(getActivity());
        circularProgressDrawable.setStrokeWidth(10f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();

        // Glide.with(getActivity()) ties the load to the host activity's lifecycle; the
        // placeholder shows until the image arrives.
        Glide.with(getActivity()).load(image).placeholder(circularProgressDrawable).into(imgAdvertise);

        imgAdvertise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup gets the same image string and the tapped view.
                AppUtils.showImagePopup(getActivity(), image, imgAdvertise);
            }
        });
        return view;
    }
}
