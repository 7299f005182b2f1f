/*
 * Handles the result of a request made from the web view screen, through the PortLoadCallback
 * success, error and failure hooks.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.WebViewActivity;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;

import com.lzy.okgo.model.Response;

/**
 * On success shows the server message and closes the web view screen; errors and failures go to
 * the base callback.
 */
public class WebViewLoadCallback extends PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>> {
    public final WebViewActivity activity;

    public WebViewLoadCallback(WebViewActivity webViewActivity, Context context, boolean b) {
        super(context, b);
        this.activity = webViewActivity;
    }

    @Override
    public void onSuccess(Response<QueryMsg<SelfHashMap<String, Object>>> response, String allData) {
        // The data is fetched but not used. The call still needs a non-null body, or it throws
        // before the toast.
        response.body().getData();
        // The message is shown while the activity is alive, before finish closes it.
        activity.showToast(allData);
        activity.finish();
    }

    @Override
    public void onError(String error) {
        super.onError(error);
    }

    @Override
    public void onFail(int code, String msg) {
        super.onFail(code, msg);
    }
}
