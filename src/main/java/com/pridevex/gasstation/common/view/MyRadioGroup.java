package com.pridevex.gasstation.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A RadioGroup whose buttons may sit inside nested layouts (rows of buttons): one button checked
 * across all of them, and the listener and getCheckedRadioButtonId see the nested ones too.
 */
public class MyRadioGroup extends RadioGroup {
    /**
     * True while check() runs, so the listeners fired by super.check do not call check again.
     */
    private boolean checking;

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Direct RadioButton children are left to RadioGroup; only child groups are walked.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewGroup) {
                watchNested((ViewGroup) getChildAt(i));
            }
        }
    }

    // RadioGroup hears only its direct children; a nested button that gets checked is passed to
    // check(), which finds buttons at any depth by id.
    private void watchNested(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener((button, isChecked) -> {
                    if (isChecked && !checking) check(button.getId());
                });
            } else if (child instanceof ViewGroup) {
                watchNested((ViewGroup) child);
            }
        }
    }

    @Override
    public void check(int id) {
        checking = true;
        super.check(id);
        checking = false;
    }

    /**
     * The same as check(id).
     */
    public void checkButton(int id) {
        check(id);
    }
}
