/*
 * Builds a dialog whose only content is a ProgressBar; it cannot be cancelled, so the caller must
 * dismiss it.
 */
package com.pridevex.gasstation.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Modal spinner shown while a request runs.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
