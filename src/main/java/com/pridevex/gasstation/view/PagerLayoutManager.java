package com.pridevex.gasstation.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal linear manager that reports page changes through child attach and detach callbacks.
 */
public class PagerLayoutManager extends LinearLayoutManager implements RecyclerView.o {

    public OnPageChangedListener onPageChangedListener;
    /**
     * The sign of the last scroll amount gives the direction; zero or more counts as forward.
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
        super(LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public void a(RecyclerView view) {
        // Attaching to a recycler view always throws.
        throw null;
    }

    @Override
    public int a(int dy, RecyclerView.t recycler, RecyclerView.x state) {
        scrollDelta = dy;
        return super.a(dy, recycler, state);
    }

    @Override
    public int b(int dy, RecyclerView.t recycler, RecyclerView.x state) {
        scrollDelta = dy;
        // In horizontal mode vertical scrolling is ignored and 0 is returned.
        return super.s == LinearLayoutManager.HORIZONTAL ? 0 : c(dy, recycler, state);
    }

    @Override
    public void a(View view) {
        // A reset is reported only when the attached child is the only one present.
        if (onPageChangedListener != null && d() == 1) {
            onPageChangedListener.onPageReset();
        }
    }

    @Override
    public void f(int state) {
        // Reaching the idle scroll state always throws.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            throw null;
        }
    }

    @Override
    public void b(View view) {
        if (onPageChangedListener != null) {
            // The position of the given view is reported together with the last scroll direction.
            onPageChangedListener.onPageChanged(l(view), scrollDelta >= 0);
        }
    }
}
