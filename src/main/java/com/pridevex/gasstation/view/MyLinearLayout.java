/*
 * LinearLayout whose touch handling, including that of all its children, can be switched off with
 * setPower.
 */
package com.pridevex.gasstation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {

    /**
     * Defaults to true, so touches flow normally until setPower(false).
     */
    public boolean power = true;

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When power is false the event reaches neither this view nor its children, and false
        // tells the parent it was not handled.
        if (power) {
            return super.dispatchTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public void setPower(boolean power) {
        this.power = power;
    }

}
