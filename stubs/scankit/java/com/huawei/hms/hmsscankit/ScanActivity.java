package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * Stand-in for ScanKit's camera screen: the code's text is typed in a field; "确定" returns it as
 * an HmsScan (RESULT_OK), back cancels (RESULT_CANCELED).
 */
public class ScanActivity extends Activity {
    public EditText codeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        codeView = new EditText(this);
        codeView.setHint("输入二维码内容");
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(codeView.getText().toString().trim())));
            finish();
        });
        layout.addView(codeView);
        layout.addView(done);
        setContentView(layout);
    }
}
