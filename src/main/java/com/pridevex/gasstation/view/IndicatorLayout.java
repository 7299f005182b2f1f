/*
 * Horizontal row of page-indicator images. The constructor reads the selected and unselected
 * drawables, item size, spacing and an initial count from the YwnIndicator attributes. setCount
 * rebuilds the row with that many ImageViews, showing the first as selected and the rest as
 * unselected.
 */
package com.pridevex.gasstation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pridevex.gasstation.R;

import java.util.ArrayList;
import java.util.List;

public class IndicatorLayout extends LinearLayout {

    public int selectedDrawable = R.drawable.rec_blue_indicator_select;    //选中的图片id
    public int unselectedDrawable = R.drawable.rec_blue_indicator_unselect;    //未被选中的图片id
    public List<ImageView> indicators = new ArrayList<>();  //放置imageView的容器
    /**
     * Sizes are in px; with attributes present but unset the defaults are 15, 5 and 15, and
     * without attributes they stay 0.
     */
    public int itemWidth;     //圆点item宽度
    public int itemHeight;    //圆点item高度
    public int itemMargin;    //item间距
    /**
     * Read from the attributes, but no views exist until setCount is called.
     */
    public int count;      //目前页面总个数

    public IndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray typedArray =
                    getContext().obtainStyledAttributes(attrs, R.styleable.YwnIndicator);
            selectedDrawable =
                    typedArray.getResourceId(R.styleable.YwnIndicator_selectedDrawable, R.drawable.rec_blue_indicator_select);
            unselectedDrawable = typedArray.getResourceId(R.styleable.YwnIndicator_unselectedDrawable,
                    R.drawable.rec_blue_indicator_unselect);
            itemWidth = typedArray.getDimensionPixelSize(R.styleable.YwnIndicator_indicatorWidth, 15);
            itemHeight = typedArray.getDimensionPixelSize(R.styleable.YwnIndicator_indicatorHeight, 5);
            itemMargin = typedArray.getDimensionPixelSize(R.styleable.YwnIndicator_indicatorMargin, 15);
            count = typedArray.getInt(R.styleable.YwnIndicator_indicatorCount, 1);
            typedArray.recycle();
        }

        setOrientation(LinearLayout.HORIZONTAL);
        // Centers the indicator images vertically inside the row.
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public final void setCount(int count) {
        this.count = count;
        // Clears existing children so repeated calls do not stack rows.
        removeAllViews();

        for (int i = 0; i < this.count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            // Example: count 3, width 15, height 5 and margin 15 give three 15x5 slots, each
            // followed by 15 px, 90 px in total.
            LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight);
            layoutParams.setMarginEnd(itemMargin);
            if (i == 0) {
                imageView.setImageResource(selectedDrawable);
            } else {
                imageView.setImageResource(unselectedDrawable);
            }
            imageView.setLayoutParams(layoutParams);
            indicators.add(imageView);
            addView(imageView, layoutParams);
        }
    }
}
