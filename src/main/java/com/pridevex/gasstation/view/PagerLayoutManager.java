/*
 * Horizontal LinearLayoutManager that reports page events. It remembers the latest scroll delta,
 * and when a child view detaches it tells the listener that view's adapter position and whether
 * the scroll moved forward. When an attach leaves exactly one child attached, it signals a reset
 * instead.
 */
package com.pridevex.gasstation.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    public OnPageChangedListener onPageChangedListener;
    /**
     * Latest dx or dy passed to a scroll; zero or positive counts as forward when a view detaches.
     */
    public int scrollDelta;

    public interface OnPageChangedListener {
        void onPageReset();

        void onPageChanged(int position, boolean isNext);
    }

    public void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
        this.onPageChangedListener = onPageChangedListener;
    }

    protected PagerLayoutManager() {
        super(null, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        throw null;
    }

    @Override
    public int scrollHorizontallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dy;
        return super.scrollHorizontallyBy(dy, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dy;
        // In horizontal orientation no vertical scroll is consumed, though the delta is still
        // recorded.
        return super.getOrientation() == LinearLayoutManager.HORIZONTAL ? 0 : super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // A child count of 1 means the view just attached is the only one present.
        if (onPageChangedListener != null && getChildCount() == 1) {
            onPageChangedListener.onPageReset();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            throw null;
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (onPageChangedListener != null) {
            // Example: scrolling with delta 30 detaches the leaving page and reports its position
            // with isNext true, while delta -30 reports false.
            onPageChangedListener.onPageChanged(getPosition(view), scrollDelta >= 0);
        }
    }
}
