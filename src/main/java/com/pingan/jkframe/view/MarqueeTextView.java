/*
 * Single-line TextView that scrolls overflowing text endlessly; it reports itself as always
 * focused because Android runs marquee scrolling only on focused views.
 */
package com.pingan.jkframe.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
        initMarquee();
    }

    private void initMarquee() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSingleLine(true);
        // -1 repeats the marquee indefinitely.
        setMarqueeRepeatLimit(-1);
        requestFocus();
        requestFocusFromTouch();
        setHorizontallyScrolling(true);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

}
