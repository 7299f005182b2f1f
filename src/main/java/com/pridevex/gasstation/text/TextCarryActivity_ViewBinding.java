/*
 * Binds TextCarryActivity's input row and RecyclerView to views found in the source view, and
 * routes clicks on bn_start to the activity's onClick. unbind clears both fields and the click
 * listener, and it throws IllegalStateException if called a second time.
 */
package com.pridevex.gasstation.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.view.tableview.TitleRowEditView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TextCarryActivity_ViewBinding implements Unbinder {
    public TextCarryActivity target;

    /**
     * Kept so that unbind can detach the listener attached here.
     */
    public View clickView;

    public TextCarryActivity_ViewBinding(TextCarryActivity target, View source) {
        this.target = target;

        target.swichIp = Utils.findRequiredViewAsType(source, R.id.tcv_swich_ip, "field 'swichIp'", TitleRowEditView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_selectcar, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bn_start, "method 'onClick'");
        clickView = view;
        // DebouncingOnClickListener drops clicks that follow too quickly after one it has just
        // delivered, so rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target to a local before clearing this.target, so its fields can still be
        // nulled.
        TextCarryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swichIp = null;
        target.mRecyclerView = null;

        // Detaching the listener stops clicks from reaching the activity after unbinding.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
