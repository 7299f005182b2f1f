/*
 * Binds MainActivity's views from the inflated layout: the constructor finds the frame layout and
 * the bottom radio group by id and stores them in the activity, and unbind clears both fields and
 * drops the activity reference.
 */
package com.pridevex.gasstation.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.pridevex.gasstation.R;

import butterknife.internal.Utils;

/**
 * Assigns the bound views to MainActivity, so frameLayout and bottomBar are set before the
 * activity uses them.
 */
public class MainActivity_ViewBinding implements Unbinder
{
    public MainActivity activity;


    public MainActivity_ViewBinding(MainActivity activity, View source)
    {

        this.activity = activity;
        // findRequiredViewAsType throws if the id is missing from the layout or has another view
        // type, naming the field in its message.
        activity.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);

        activity.bottomBar = Utils.findRequiredViewAsType(source, R.id.rg_bottom_bar, "field 'bottomBar'", RadioGroup.class);


    }

    @Override
    public void unbind() {
        MainActivity target = activity;
        // A second unbind finds the reference already null and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.frameLayout = null;
        target.bottomBar = null;

    }
}
