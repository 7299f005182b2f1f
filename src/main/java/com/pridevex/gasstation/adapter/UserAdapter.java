/*
 * Binds shop staff rows, each a map with nested ShopUser and ShopRole maps, showing name, role,
 * phone and creation time. The role text colour follows roleId, and the forbidUser button's label,
 * colour and icon follow userFlag. Three buttons are registered as child-click targets for the
 * list's owner.
 */
package com.pridevex.gasstation.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.util.StringUtil;

/**
 * 用户 销售 list
 */
public final class UserAdapter extends BaseQuickAdapter<SelfHashMap<String, Object>,BaseViewHolder> {
    public UserAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    public void convert(BaseViewHolder helper, SelfHashMap<String, Object> item) {
        SelfHashMap<String, Object> ShopUser = item.getMap("ShopUser");
        SelfHashMap<String, Object> ShopRole = item.getMap("ShopRole");
        helper.setText(R.id.name,ShopUser.getAllString("userName")+"/");
        helper.setText(R.id.duty,ShopRole.getAllString("roleName"));
        Integer roleId = ShopUser.getInteger("roleId");
        // Only roleId 1 gets color_249963; a null or any other id gets color_4273c2.
        helper.setTextColor(R.id.duty, ContextCompat.getColor(mContext, roleId != null&&roleId==1 ? R.color.color_249963 : R.color.color_4273c2));
        helper.setText(R.id.phone,"电话 | "+ShopUser.getAllString("userTel"));
        helper.setText(R.id.tv_create_time,"创建时间 | "+ShopUser.getAllString("createTime"));

        Integer UserFlag = ShopUser.getInteger("userFlag");
        // userFlag 1 shows 禁用 with color_cccccc and ic_user_forbid; null or any other value shows
        // 启用 with color_25ac5b and ic_user_free.
        helper.setText(R.id.forbidUser,UserFlag != null && UserFlag==1? "禁用" :"启用");
        helper.setTextColor(R.id.forbidUser, ContextCompat.getColor(mContext, (UserFlag != null&&UserFlag==1) ? R.color.color_cccccc : R.color.color_25ac5b));

        TextView textView = helper.getView(R.id.forbidUser);
        StringUtil.setTextDrawable(mContext, textView, ContextCompat.getDrawable(mContext, (UserFlag != null&&UserFlag==1)? R.mipmap.ic_user_forbid : R.mipmap.ic_user_free),0,12,12,5);

        // Taps on these ids reach the OnItemChildClickListener set on the adapter, along with the
        // row position.
        helper.addOnClickListener(R.id.deleteUser,R.id.editUser,R.id.forbidUser);
    }
}
