/*
 * Updates one user row in UserManagerActivity after its status change succeeds. It flips the row's
 * userFlag locally and redraws just that item instead of reloading the list.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.UserManagerActivity;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.ToastUtils;

import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 禁用开用户
 */
public final class UserStatusCallback extends PortLoadCallback<QueryMsg<Object>> {
    public final UserManagerActivity activity;
    /**
     * Value given by the caller; onSuccess derives the row's new userFlag from it.
     */
    public final Integer flag;

    public UserStatusCallback(UserManagerActivity activity, Integer flag, Context context, boolean loading) {
        super(context, loading);
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onError(String desc) {
        super.onError(desc);
    }

    @Override
    public void onFail(int state, String desc) {
        super.onFail(state, desc);
    }

    @Override
    public void onSuccess(Response<QueryMsg<Object>> response, String desc) {
        ToastUtils.showToast(activity, "操作成功");

        // forbidPosition must still point at the changed row; if the list changed since the
        // request, a different row is updated.
        Map selfHashMap = ((SelfHashMap) activity.userAdapter.getData()
                .get(activity.forbidPosition)).getMap("ShopUser");
        Integer flagInt = flag;
        // A flag of 1 becomes -1; any other flag, including null, becomes 1.
        selfHashMap.put("userFlag", flagInt != null && flagInt == 1 ? -1 : 1);

        ((Map) activity.userAdapter.getData().get(activity.forbidPosition)).put("ShopUser", selfHashMap);
        // The map was written back under "ShopUser" just before this, so the row holds the new
        // value whether or not getMap returned the stored instance.
        activity.userAdapter.notifyItemChanged(activity.forbidPosition);
    }
}
