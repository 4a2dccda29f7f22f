/*
 * Holds one static helper that starts a 300 ms alpha animation from opaque to clear on a view and
 * sets the view to GONE in the same call.
 */
package com.melverio.samajapp.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class AnimationHelper {

    /**
     * Fades the view out, then hides it.
     */
    public static void hideView(Context context, View view) {
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(300);
        view.startAnimation(fadeOut);
        view.setVisibility(View.GONE);
    }
}
