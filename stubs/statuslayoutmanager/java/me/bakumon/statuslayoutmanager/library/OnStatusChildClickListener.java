package me.bakumon.statuslayoutmanager.library;

import android.view.View;

/**
 * Stand-in for StatusLayoutManager's click listener (the library is not served).
 */
public interface OnStatusChildClickListener {
    void onEmptyChildClick(View view);

    void onErrorChildClick(View view);

    void onCustomerChildClick(View view);
}
