/*
 * Drives a five-second countdown on the sign button. Each tick t shows 5 − t seconds, so tick 2
 * shows 3s. At tick 5 the button is enabled at full opacity, loses the counter, and the activity's
 * subscription is disposed.
 */
package app.callback;

import com.pridevex.gasstation.activity.WebViewActivity;

import io.reactivex.functions.Consumer;

public class SignCountdownConsumer implements Consumer {

    public final WebViewActivity activity;

    public SignCountdownConsumer(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Long aLong = (Long) o;
        // 倒计时5秒后才可签署
        activity.tvSign.setText("签署合同("+(5-aLong)+"s)");
        if (aLong.longValue() == 5) {
            activity.tvSign.setEnabled(true);
            activity.tvSign.setAlpha(1);
            activity.tvSign.setText("签署合同");
            activity.disposable.dispose();
        }

    }
}
