package com.pridevex.gasstation.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One line that scrolls when too long; it reports itself focused so the marquee always runs.
 */
public class MarqueeText extends TextView {
    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * A TextView runs its marquee only while focused or selected; reporting focus keeps it
     * scrolling.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
