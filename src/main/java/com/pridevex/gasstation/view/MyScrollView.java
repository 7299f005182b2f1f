/*
 * ScrollView that takes a gesture away from its children once the finger has moved at least
 * touchSlop px vertically from where it went down. The distance is measured in raw screen
 * coordinates.
 */
package com.pridevex.gasstation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    public float downY;
    /**
     * A fixed 20 px threshold rather than the system touch slop.
     */
    public float touchSlop = 20;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float endY = ev.getRawY();
                // Example: down at y 300; a move to 315 gives 15 and the children keep the event,
                // while a move to 321 gives 21 and the scroll view intercepts.
                float dy = Math.abs(endY - downY);
                if (dy >= touchSlop) {
                    return true;
                }
                break;
        }
        // Other actions and smaller moves fall back to ScrollView's own interception rules.
        return super.onInterceptTouchEvent(ev);
    }
}
