/*
 * Handles the reply to an avatar upload from the settings screen. Errors and failures get only the
 * base callback's handling. On success it stores the new image URL in preferences, loads that URL
 * into the activity's head image view with f_head2_icon as the fallback resource, and toasts a
 * confirmation.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.activity.SettingActivity;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.ImageGlideUtil;

import com.lzy.okgo.model.Response;

public class AvatarUploadCallback extends PortLoadCallback<QueryMsg<Object>> {
    public final SettingActivity activity;
    /**
     * The URL is given by the caller at construction. onSuccess saves and shows this value; it
     * reads nothing from the response body.
     */
    public final String imageUrl;

    public AvatarUploadCallback(SettingActivity activity, Context content, boolean loading, String imageUrl) {
        super(content, loading);
        this.activity = activity;
        this.imageUrl = imageUrl;

    }

    @Override
    public void onError(String e) {
        super.onError(e);
    }

    @Override
    public void onFail(int errNo, String errMsg) {
        super.onFail(errNo, errMsg);
    }

    @Override
    public void onSuccess(Response<QueryMsg<Object>> httpResponse, String result) {
        Constant.mPreManager.setUserImage(imageUrl);
        ImageGlideUtil.instance(activity).loadUrlImage(imageUrl,
                activity.ivHead, R.mipmap.f_head2_icon);
        activity.showToast("更换头像成功");
    }
}
