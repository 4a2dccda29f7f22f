package com.melverio.samajapp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melverio.samajapp.R;

/**
 * Loads an image from its URL into a view off the main thread, with Glide doing the fetching
 * and caching.
 */
public class DrawableManager {

    private static DrawableManager mInstance;
    private final Context mContext;

    private DrawableManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized DrawableManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DrawableManager(context);
        }
        return mInstance;
    }

    public void fetchDrawableOnThread(String url, ImageView imageView) {
        Glide.with(mContext).load(url).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(imageView);
    }
}
