/*
 * Restyles links inside already-styled text by swapping each URL span for one with the same
 * address that draws no underline.
 */
package com.melverio.samajapp.utils;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;

public class StringUtil {

    /**
     * Replaces each link span of the text with one that draws no underline.
     */
    public static void stripUnderlines(Spannable text) {
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            // The range is read before removal, because a removed span no longer has a start or
            // end.
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // The base call applies the usual link styling, then the next line turns off
                    // only the underline.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, start, end, 0);
        }
    }
}
