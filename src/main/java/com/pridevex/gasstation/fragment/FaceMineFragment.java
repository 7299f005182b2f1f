package com.pridevex.gasstation.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.activity.ChangeGoodsPriceActivity;
import com.pridevex.gasstation.activity.ChargeBillListActivity;
import com.pridevex.gasstation.activity.FinanceAccountActivity;
import com.pridevex.gasstation.activity.SettingActivity;
import com.pridevex.gasstation.activity.ShopInfoActivity;
import com.pridevex.gasstation.activity.UserManagerActivity;
import com.pridevex.gasstation.activity.UserQrcodeShowActivity;
import com.pridevex.gasstation.activity.VoteTipActivity;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.ImageGlideUtil;
import com.pridevex.gasstation.common.util.StringUtil;
import com.pridevex.gasstation.common.util.ToastUtils;
import com.pridevex.gasstation.common.view.BoldTextView;
import com.pridevex.gasstation.common.view.CircleImage;
import com.pridevex.gasstation.common.view.MarqueeText;
import com.pridevex.gasstation.common.view.PersonRowView;

import app.common.base.BaseFragment;
import app.gas.station.common.view.dialog.ConfirmDialog;
import app.station.home.LocationRefreshCallback;
import e.m.a.j.c_2;
import e.m.a.k.b_2;

/**
 * @description: 人脸-个人-home
 */
public class FaceMineFragment extends BaseFragment {

    @BindView
    public CircleImage ivHeadPerson;

    @BindView
    public BoldTextView tvPersonName;
    @BindView
    public MarqueeText tvGroupName;
    @BindView
    public ImageView ivQrcode;

    @BindView
    public TextView todayPriceStr;
    @BindView
    public TextView todayChargeMoney;
    @BindView
    public View viewLine2;
    @BindView
    public TextView todayChargeTimeStr;
    @BindView
    public TextView todayChargeTimes;

    @BindView
    public PersonRowView accountManager;
    @BindView
    public PersonRowView userManager;
    @BindView
    public PersonRowView priceManager;
    @BindView
    public PersonRowView locationManager;
    @BindView
    public PersonRowView tvTextMine;

    @BindView
    public ConstraintLayout llAccountLayout;

    @BindView
    public RelativeLayout rlHeadLayout;

    @BindView
    public PersonRowView voteManager;
    @BindView
    public PersonRowView accountInfo;
    @BindView
    public PersonRowView setting;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_home2;
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initExtras() {

    }

    @Override
    public void loadData() {
        refreshView();
    }

    @Override
    public void onVisible() {
        refreshView();
    }

    /**
     * 刷新试图
     */
    public final void refreshView() {
        // Everything shown here is read from Constant.mPreManager on each call, so the view always
        // mirrors the stored user and role, not a network result.
        tvPersonName.setText(Constant.mPreManager.getUserName());
        tvGroupName.setText(Constant.mPreManager.getRoleName());

        SelfHashMap<String, Object> chargeInfo = Constant.mPreManager.getUserChargeInfo();
        // The amount is prefixed with "￥" first so the next line can find that prefix and scale
        // it; e.g. "￥12.50" becomes a styled text with the sign at half size.
        todayChargeMoney.setText(new StringBuilder("￥").append(chargeInfo.getDoubleDecimalString("totalPayCheckAmount")).toString());
        // Must run after the line above, since it reads the text back from the view; swapping them
        // would scale stale text.
        todayChargeMoney.setText(StringUtil.scaleText(getContext(), todayChargeMoney.getText().toString(), "￥", 0.5f));
        // getInteger is dereferenced directly, so a missing "nums" entry would throw unless
        // SelfHashMap returns a non-null default.
        todayChargeTimes.setText(chargeInfo.getInteger("nums").toString());

        ImageGlideUtil.instance(getContext()).loadUrlImage(Constant.mPreManager.getUserImage(), ivHeadPerson, R.mipmap.ic_home_manager_header);

        // Role 1 hides account and price rows; roles 0 and 2 see them. Only role 0 sees user and
        // location rows. Keep these rules in step with the checks in onBindClick.
        accountManager.setVisibility(Constant.mPreManager.getRoleId() == 1 ? View.GONE : View.VISIBLE);
        userManager.setVisibility(Constant.mPreManager.getRoleId() == 0 ? View.VISIBLE : View.GONE);
        priceManager.setVisibility(Constant.mPreManager.getRoleId() == 1 ? View.GONE : View.VISIBLE);
        locationManager.setVisibility(Constant.mPreManager.getRoleId() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Every id listed here must also be wired in FaceMineFragment_ViewBinding, which sets one
     * listener per view that forwards to this method.
     */
    @OnClick({R.id.accountInfo, R.id.voteManager, R.id.setting,
            R.id.ivQrcode, R.id.todayChargeMoney, R.id.todayChargeTimes, R.id.accountManager,
            R.id.priceManager, R.id.userManager, R.id.locationManager, R.id.ll_account_layout})
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.accountManager:
                // The role is checked again on click, not only through visibility, so a visible
                // row still shows a toast for roles outside the allowed set.
                if (Constant.mPreManager.getRoleId() == 0 || Constant.mPreManager.getRoleId() == 2)
                    startActivity(new Intent(getContext(), FinanceAccountActivity.class));
                else
                    ToastUtils.showToast(getContext(), "您没有该权限，请联系管理员操作");
                break;
            case R.id.accountInfo:
                startActivity(new Intent(getContext(), ShopInfoActivity.class));
                break;
            case R.id.voteManager:
                startActivity(new Intent(getContext(), VoteTipActivity.class));
                break;
            case R.id.setting:
                SettingActivity.start(getActivity());
                break;
            case R.id.ivQrcode:
                startActivity(new Intent(getContext(), UserQrcodeShowActivity.class));
                break;
            // The amount, the count and the surrounding layout all open the same bill list.
            case R.id.todayChargeMoney:
            case R.id.todayChargeTimes:
            case R.id.ll_account_layout:
                startActivity(new Intent(getContext(), ChargeBillListActivity.class));
                break;
            case R.id.priceManager:
                startActivity(new Intent(getContext(), ChangeGoodsPriceActivity.class));
                break;
            case R.id.userManager:
                if (Constant.mPreManager.getRoleId() == 0)
                    startActivity(new Intent(getContext(), UserManagerActivity.class));
                else
                    ToastUtils.showToast(getContext(), "您没有该权限，请联系管理员操作");
                break;
            case R.id.locationManager:
                if (Constant.mPreManager.getRoleId() == 0) {
                    ConfirmDialog dialog = new ConfirmDialog(getContext());
                    dialog.title = "确定刷新油站位置？";
                    dialog.titleText = "刷新位置";
                    dialog.submitText = "确定";
                    dialog.cancelText = "取消";
                    // The request is only sent after the user confirms; cancelling does nothing.
                    dialog.onBottomListener = (dialog1, isSubmit) -> {
                        if (isSubmit) {
                            // A zero latitude or longitude is treated as "no fix yet", so a real
                            // position on the equator or prime meridian would also be rejected.
                            if (Constant.upLon != 0 && Constant.upLat != 0) {
                                c_2 params = new c_2();
                                // The shop id sent is the user's group id from stored preferences.
                                params.put("shopId", Constant.mPreManager.getGroupId());
                                params.put("shopLatitude", Constant.upLat);
                                params.put("shopLongitude", Constant.upLon);
                                new b_2<>("https://api.station.example/v1/app/shop/updateLatitudeAndLongitude")
                                        .params(params)
                                        .execute(new LocationRefreshCallback(this, getActivity(), true));
                            } else {
                                ToastUtils.showToast(getContext(), "获取位置失败");
                            }
                        }
                    };
                    dialog.show();
                } else
                    ToastUtils.showToast(getContext(), "您没有该权限，请联系管理员操作");
                break;
            default:
                break;
        }
    }

    /**
     * Fragments switched with show/hide get no onVisible on each switch, so the view is refreshed
     * here when it becomes shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshView();
        }
    }
}
