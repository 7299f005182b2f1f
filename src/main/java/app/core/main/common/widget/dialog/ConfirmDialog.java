package app.core.main.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pridevex.gasstation.common.R;

/**
 * Asks to confirm: a title, a message, a cancel and a confirm button. Set the fields, then show();
 * show() applies them, so one instance can be reused. license is a payload the caller keeps on the
 * dialog for its listener. The listener hears true from confirm and false from cancel.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    public String title;
    public String message;
    public String confirmText = "确定";
    public String cancelText = "取消";
    public String license;
    public Listener listener;

    public interface Listener {
        void onConfirm(Dialog dialog, boolean isConfirm);
    }

    private final TextView titleView, messageView, cancelView, confirmView;

    /**
     * The views are bound once here. show() only changes their text.
     */
    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        titleView = findViewById(R.id.tv_confirm_title);
        messageView = findViewById(R.id.tv_confirm_message);
        cancelView = findViewById(R.id.tv_confirm_cancel);
        confirmView = findViewById(R.id.tv_confirm_ok);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * A null title or message shows as empty text.
     */
    @Override
    public void show() {
        titleView.setText(title);
        messageView.setText(message);
        cancelView.setText(cancelText);
        confirmView.setText(confirmText);
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Dismiss comes before the listener, so a listener that shows this dialog again is not
        // closed straight after.
        dismiss();
        if (listener != null) {
            // Any view other than confirm, which means cancel, reports false.
            listener.onConfirm(this, v == confirmView);
        }
    }
}
