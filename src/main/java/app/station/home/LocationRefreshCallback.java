/*
 * Reacts to a location refresh request made from the mine screen: success shows a confirmation
 * toast, and error or failure is left entirely to the base callback's handling.
 */
package app.station.home;

import android.content.Context;

import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.ToastUtils;
import com.pridevex.gasstation.fragment.FaceMineFragment;

import com.lzy.okgo.model.Response;

public class LocationRefreshCallback extends PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>> {
    public final FaceMineFragment fragment;

    public LocationRefreshCallback(FaceMineFragment fragment, Context context, boolean isShowNetErrorHint) {
        super(context, isShowNetErrorHint);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<QueryMsg<SelfHashMap<String, Object>>> response, String msg) {
        // The response body is ignored, since only the fact of success matters here, and the toast
        // takes the fragment's context rather than the one passed to the constructor.
        ToastUtils.showToast(fragment.getContext(), "刷新位置成功");
    }

    @Override
    public void onError(String errorMsg) {
        super.onError(errorMsg);
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        super.onFail(errorCode, errorMsg);
    }
}
