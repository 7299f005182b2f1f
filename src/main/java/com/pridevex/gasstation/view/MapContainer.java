/*
 * Wraps a child that needs its own drags inside a NestedScrollView. During a gesture it asks the
 * scroll view not to intercept, and on ACTION_UP it releases that request, so drags reach the
 * child instead of scrolling the page. setScrollView must be called before any touch arrives.
 */
package com.pridevex.gasstation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

public class MapContainer extends RelativeLayout {

    public NestedScrollView scrollView;

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            scrollView.requestDisallowInterceptTouchEvent(false);
        } else {//禁止滚动视图拦截触摸事件
            scrollView.requestDisallowInterceptTouchEvent(true);
        }
        // Returns false for every event, so children keep receiving them.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claims touches that no child handled, so the rest of the gesture keeps coming here.
        return true;
    }


    public void setScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }
}
