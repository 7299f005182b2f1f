/*
 * Opens ChargeBillListActivity's shared time picker on the start-time or end-time field, depending
 * on index. The picker gets the field itself, so the picked time is written back to that field.
 * owner must be a ChargeBillListActivity, because each click casts it to that type.
 */
package com.pridevex.gasstation.activity;

import android.view.View;
import android.widget.TextView;

import com.pridevex.gasstation.R;

public final class TimePickerClickListener implements View.OnClickListener {
    // 0 opens the time picker for the start time, 1 for the end time.
    public final int index;
    /**
     * Kept as Object but cast to ChargeBillListActivity on every click, so any other type fails
     * with a ClassCastException when clicked.
     */
    public final Object owner;

    @Override
    public final void onClick(View it) {
        int which = this.index;
        if (which == 0) {
            ((ChargeBillListActivity)this.owner).timePicker.show(((TextView)((ChargeBillListActivity)this.owner).getCachedView(R.id.startTime)));
        } else if (which == 1) {
            ((ChargeBillListActivity)this.owner).timePicker.show(((TextView)((ChargeBillListActivity)this.owner).getCachedView(R.id.endTime)));
        } else {
            throw null;
        }
    }

    /**
     * Holds the owner activity for as long as the listener stays attached to its view.
     */
    public TimePickerClickListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }
}
