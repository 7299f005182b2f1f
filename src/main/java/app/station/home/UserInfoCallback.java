/*
 * Copies the logged-in user's profile from the response into the shared preference manager. This
 * covers identity fields, the role, and the shop's id, name, coordinates and address, plus the
 * whole shop map as JSON. Other screens read these values later; for example, the map markers
 * callback draws the shop from the saved latitude and longitude. Success leaves the refresh
 * indicator alone, while error and failure close it after the base handling.
 */
package app.station.home;

import android.content.Context;

import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.fragment.FaceHomeFragment;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

public class UserInfoCallback extends PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>> {
    public final FaceHomeFragment fragment;

    public UserInfoCallback(FaceHomeFragment fragment, Context context, boolean isShowNetErrorHint) {
        super(context, isShowNetErrorHint);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<QueryMsg<SelfHashMap<String, Object>>> response, String msg) {
        SelfHashMap<String, Object> obj = response.body().getData();
        Constant.mPreManager.setLicense(obj.getAllString("license"));
        Constant.mPreManager.setAliasName(obj.getAllString("alias"));
        Constant.mPreManager.setUserId(obj.getInteger("id"));
        Constant.mPreManager.setUserTel(obj.getAllString("userTel"));
        Constant.mPreManager.setUserPwd(obj.getAllString("userPwd"));
        Constant.mPreManager.setLoginName(obj.getAllString("loginName"));
        Constant.mPreManager.setUserName(obj.getAllString("userName"));
        // Role and shop values come from the nested shopRole and shop maps, so the response must
        // contain both objects.
        Constant.mPreManager.setRoleName(obj.getMap("shopRole").getAllString("roleName"));
        Constant.mPreManager.setRoleId(obj.getMap("shopRole").getInteger("roleId"));
        Constant.mPreManager.setGroupId(obj.getInteger("shopId"));
        Constant.mPreManager.setGroupName(obj.getMap("shop").getString("name"));
        // Coordinates are stored as the strings received and are parsed to doubles only when the
        // map is drawn.
        Constant.mPreManager.setShopLat(obj.getMap("shop").getString("shopLatitude"));
        Constant.mPreManager.setShopLong(obj.getMap("shop").getString("shopLongitude"));
        Constant.mPreManager.setShopAddress(obj.getMap("shop").getString("shopAddress"));
        Constant.mPreManager.setVaccount(new Gson().toJson(obj.getMap("shop")));
    }

    @Override
    public void onError(String errorMsg) {
        super.onError(errorMsg);
        fragment.mRefreshLayout.closeHeaderOrFooter();
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        super.onFail(errorCode, errorMsg);
        fragment.mRefreshLayout.closeHeaderOrFooter();
    }
}
