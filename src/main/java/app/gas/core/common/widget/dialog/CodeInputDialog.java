package app.gas.core.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.pridevex.gasstation.common.R;

/**
 * Asks for a code: a title, a field with a hint and a confirm button. Set the fields, then show().
 * Confirm with a code typed closes the dialog and hands the code to inputListener; the close icon
 * or back only closes it. Each show() starts with an empty field.
 */
public class CodeInputDialog extends Dialog {
    public String hintText = "";
    public String titleText = "";
    public String confirmText = "确定";
    public InputListener inputListener;

    public interface InputListener {
        void onInput(String code);
    }

    private final TextView titleView, confirmView;
    private final EditText codeView;

    public CodeInputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_code_input);
        titleView = findViewById(R.id.tv_code_title);
        codeView = findViewById(R.id.et_code_input);
        confirmView = findViewById(R.id.tv_code_confirm);
        // The close icon only dismisses; inputListener is not told.
        findViewById(R.id.iv_code_close).setOnClickListener(v -> dismiss());
        confirmView.setOnClickListener(v -> {
            // Spaces around the code are dropped. A blank entry leaves the dialog open and nothing
            // is reported.
            String code = codeView.getText().toString().trim();
            if (TextUtils.isEmpty(code)) return;
            // Dismiss comes before the listener, so a listener that shows the dialog again keeps
            // it open.
            dismiss();
            if (inputListener != null) inputListener.onInput(code);
        });
    }

    @Override
    public void show() {
        titleView.setText(titleText);
        codeView.setHint(hintText);
        // Cleared on every show, so a code from the last use never reappears.
        codeView.setText("");
        confirmView.setText(confirmText);
        super.show();
    }
}
