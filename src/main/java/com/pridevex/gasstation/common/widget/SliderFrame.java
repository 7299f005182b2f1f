/*
 * Lets the user drag this frame's content to the right from the left edge, and closes the hosting
 * activity once the content has slid fully off screen. A touch that starts in the leftmost 1/25 of
 * the width is intercepted, and moves then drag the content. Lifting the finger starts a Scroller
 * animation toward either fully open or fully closed. computeScroll drives that animation and
 * finishes the activity when it ends at the closed position. Every scrollTo also redraws a dark
 * backdrop whose opacity falls as the content slides away.
 */
package com.pridevex.gasstation.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.fragment.app.FragmentActivity;

public class SliderFrame extends FrameLayout {

    public Scroller scroller ;
    public float lastX;     //上一个X位置的值
    public int duration = 500;  //时间标量
    public float downX;
    public long downTime;
    public boolean enabled = true;

    public SliderFrame(Context context) {
        super(context);
        initScroller();
    }

    public SliderFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public SliderFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller();
    }

    public final void initScroller() {
        scroller = new Scroller(getContext());
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else if (scroller.getCurrX() == -getWidth()) {
            ((FragmentActivity) getContext()).finish();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getWidth() / 25 is integer division: a 1080 px wide frame grabs touches whose x is below
        // 43.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && enabled && ev.getX() < getWidth() / 25) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // Scroll x is negative once the content has moved right, and it is clamped between
                // -width (fully off) and 0 (at rest). lastX holds the previous event's x, which is
                // stored at the end of this method.
                int scrolX = (int) (getScrollX() - (event.getX() - lastX));
                if (scrolX > 0) scrolX = 0;
                if (scrolX < -getWidth()) scrolX = -getWidth();
                scrollTo(scrolX, getScrollY());
                break;
            case MotionEvent.ACTION_UP:
                // Speed is measured in frame widths per second. 540 px in 0.25 s on a 1080 px
                // frame gives 2.0, which closes the frame wherever it is. Slower releases close
                // only when dragged past half the width, and otherwise spring back to 0.
                float speed = (event.getX() - downX) / ((System.currentTimeMillis() - downTime) / 1000f) / getWidth();
                if (speed > 1) {
                    scroller.startScroll(getScrollX(), getScrollY(), (-getWidth() - getScrollX()), 0, duration);
                } else {
                    if (getScrollX() < -getWidth() / 2) {//向右
                        scroller.startScroll(getScrollX(), getScrollY(), (-getWidth() - getScrollX()), 0, duration);
                    } else {
                        scroller.startScroll(getScrollX(), getScrollY(), (0 - getScrollX()), 0, duration);
                    }
                }
                invalidate();
                break;
        }
        lastX = event.getX();
        float lastY = event.getY();
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        int rgb = 200;
        // Alpha runs from 200 at x = 0 down to 0 at x = -width; at -540 on a 1080 px frame it is
        // 100.
        int alpha_ = (int) ((1 - (1f * x / (-getWidth()))) * rgb);
        setBackgroundColor(Color.argb(alpha_, 20, 20, 20));
    }

    public void setEnbale(boolean b) {
        enabled = b;
    }
}
