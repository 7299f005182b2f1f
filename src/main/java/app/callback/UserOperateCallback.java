/*
 * Finishes an operation on one user row in UserManagerActivity. After a success toast, it compares
 * the row's user id with the logged-in id. It then either logs the current user out or reloads the
 * list from the first page.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.UserManagerActivity;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.enpty.eventbusBean.TokenEventBus;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.ToastUtils;

import com.lzy.okgo.model.Response;
import org.greenrobot.eventbus.EventBus;

public final class UserOperateCallback extends PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>> {
    public final UserManagerActivity activity;
    /**
     * This is the row the operation was applied to; its "shopUser" sub-map supplies the user id
     * compared on success.
     */
    public final SelfHashMap map;

    public UserOperateCallback(UserManagerActivity activity, SelfHashMap map, Context context, boolean loading) {
        super(context, loading);
        this.activity = activity;
        this.map = map;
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
    public void onSuccess(Response<QueryMsg<SelfHashMap<String, Object>>> response, String desc) {
        ToastUtils.showToast(activity, "操作成功");

        int userId = Constant.mPreManager.getUserId();
        // A null id counts as another user. The null check also stops the int comparison from
        // unboxing null.
        Integer thisUserId = map.getMap("shopUser").getInteger("userId");
        // the operated user is the one logged in: log out
        boolean isThisUser = thisUserId != null && userId == thisUserId;
        // Example: with stored id 7 and row id 7, the session is cleared, TOKEN_CODE_99 is posted
        // and the screen closes. With row id 9, page 0 is reloaded instead.
        if (isThisUser) {
            Constant.mPreManager.clearUserInfo();
            EventBus.getDefault().post(new TokenEventBus(Constant.TOKEN_CODE_99));
            activity.finish();
        } else {
            this.activity.loadPage(0);
        }
    }
}
