/*
 * Lays out RecyclerView items as one vertical column, each item placed directly below the previous
 * one, and scrolls by shifting the attached children. onLayoutChildren adds, measures and places
 * every adapter item in one pass, then records totalLength as the summed item height or the
 * available height if that is larger. scrollVerticallyBy clamps each scroll to the range from 0 to
 * totalLength minus availableSpace and tracks the result in scrollOffset.
 */
package com.pridevex.gasstation.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.gasstation.common.util.LogUtils;

public class CustomLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Content height in px from the last layout pass, raised to availableSpace at that time so the
     * scroll range does not go negative.
     */
    public int totalLength = 0;
    /**
     * Distance in px scrolled from the top, clamped by scrollVerticallyBy.
     */
    public int scrollOffset = 0;

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        setMeasuredDimension(widthSpec, heightSpec);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamp example: 1000 px height with no padding, totalLength 1500 and scrollOffset 400; dx
        // 200 passes unchanged, dx 300 would reach 700 so it is cut to 100, and dx -500 is cut to
        // -400.
        int realOffset = dx;
        if (scrollOffset + dx < 0) {
            // 不能滑到起点之前
            realOffset = -scrollOffset;
        } else if (scrollOffset + dx > totalLength - availableSpace()) {
            // 不能超过终点
            realOffset = totalLength - availableSpace() - scrollOffset;
        }
        scrollOffset += realOffset;
        // Children move opposite to the scroll; the returned amount tells RecyclerView how much of
        // dx was consumed.
        offsetChildrenVertical(-realOffset);
        return realOffset;
    }

    /**
     * 可用的空间
     */
    public final int availableSpace() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The views of the last pass go to the scrap first, so each pass adds every item once.
        detachAndScrapAttachedViews(recycler);
        // Local running top edge for the next item; it shadows the field, which this pass leaves
        // unchanged.
        int scrollOffset = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View item = recycler.getViewForPosition(i);
            addView(item);
            measureChildWithMargins(item, 0, 0);
            final int width = getDecoratedMeasuredWidth(item);
            final int height = getDecoratedMeasuredHeight(item);
            LogUtils.e(item.getTag().toString());
            if (i == 0) {
                layoutDecorated(item, 0, scrollOffset, 0 + width, scrollOffset + height);
            } else {
                // 除第一项外，其余子项向右偏移100
                layoutDecorated(item, 0 + 100, scrollOffset, 0 + 100 + width, scrollOffset + height);
            }
            scrollOffset += height;
        }
        // Example: three 200 px items in a 1000 px view sum to 600, raised to 1000, so no
        // scrolling is possible.
        totalLength = Math.max(scrollOffset, availableSpace());
    }
}
