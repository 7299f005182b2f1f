package app.gas.core.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pridevex.gasstation.common.R;

/**
 * A tip: an optional title, a message and a confirm button. Set the fields, then show(); show()
 * applies them, so one instance can be shown again with new text. While cancelable is false the
 * dialog has no buttons and ignores back, so it stays up until it is shown again as cancelable.
 * The listener hears true from the confirm button and false from the close button.
 */
public class TipDialog extends Dialog implements View.OnClickListener {
    public String tipText;
    public String message = "";
    public String confirmText = "确定";
    public boolean cancelable = true;
    public DialogListener dialogListener;

    public interface DialogListener {
        void onResult(Dialog dialog, boolean confirm);
    }

    private final TextView titleView, messageView, confirmView;
    private final View closeView;

    public TipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tip);
        titleView = findViewById(R.id.tv_tip_title);
        messageView = findViewById(R.id.tv_tip_message);
        confirmView = findViewById(R.id.tv_tip_confirm);
        closeView = findViewById(R.id.iv_tip_close);
        confirmView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void show() {
        titleView.setText(tipText);
        // A null or empty tipText hides the title row instead of leaving a blank gap.
        titleView.setVisibility(TextUtils.isEmpty(tipText) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        confirmView.setText(confirmText);
        // The confirm and close views both follow cancelable. When it is false, the user has no
        // button to close the dialog.
        confirmView.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        closeView.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        // Set on every show, so showing again as cancelable undoes an earlier false and back works
        // again.
        setCancelable(cancelable);
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Dismiss comes before the listener, so a listener that shows the dialog again keeps it
        // open.
        dismiss();
        if (dialogListener != null) {
            // Only confirm gives true. The close view gives false.
            dialogListener.onResult(this, v == confirmView);
        }
    }
}
