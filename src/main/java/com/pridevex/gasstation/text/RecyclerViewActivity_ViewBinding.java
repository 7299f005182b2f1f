/*
 * Points RecyclerViewActivity's RecyclerView field at the view with id rcy_selectcar inside the
 * given source view, and unbind clears it again; a second unbind throws IllegalStateException.
 */
package com.pridevex.gasstation.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pridevex.gasstation.R;

import butterknife.internal.Utils;

public class RecyclerViewActivity_ViewBinding implements Unbinder {
    public RecyclerViewActivity target;

    public RecyclerViewActivity_ViewBinding(RecyclerViewActivity target, View source) {
        this.target = target;

        // Fails if the view is missing or of another type; the string names the field in that
        // error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_selectcar, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RecyclerViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
