/*
 * Handles the result of a registration request from RegistActivity2. On success it shows the
 * server message through the activity and closes the screen. Errors and failures only defer to the
 * base callback.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.RegistActivity2;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;

import com.lzy.okgo.model.Response;

public class RegistCallback extends PortLoadCallback<QueryMsg<Object>> {
    public final RegistActivity2 activity;

    public RegistCallback(RegistActivity2 registActivity2, Context context2, boolean b) {
        super(context2, b);
        this.activity = registActivity2;
    }

    @Override
    public void onSuccess(Response<QueryMsg<Object>> response, String allData) {
        // allData is the message the base callback passes in. It is shown before finish, while the
        // activity can still display it.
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
