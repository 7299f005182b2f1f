/*
 * Shows the signed-in user's profile page: name, role, avatar, today's charge total and count, a
 * list of account cards, and menu rows whose visibility and tap behaviour depend on the stored
 * role id. The texts and avatar are read from Constant.mPreManager, while refreshView fetches the
 * cards from the server each time it runs. refreshView is reached from loadData, from onVisible
 * and from onHiddenChanged when the fragment is shown again, so values saved by other screens
 * appear on return. Taps on the views listed in @OnClick all land in onBindClick, which opens a
 * screen, shows a no-permission toast, or confirms and posts the station's current coordinates.
 */
package com.pridevex.gasstation.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.pridevex.gasstation.adapter.MineCardAdapter;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.ImageGlideUtil;
import com.pridevex.gasstation.common.util.StringUtil;
import com.pridevex.gasstation.common.util.ToastUtils;
import com.pridevex.gasstation.common.view.BoldTextView;
import com.pridevex.gasstation.common.view.CircleImage;
import com.pridevex.gasstation.common.view.MarqueeText;
import com.pridevex.gasstation.common.view.PersonRowView;
import com.pridevex.gasstation.newbean.MineData;

import app.common.base.BaseFragment;
import app.core.main.common.widget.dialog.ConfirmDialog;
import app.station.home.LocationRefreshCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

/**
 * @description: 人脸-个人-home
 */
public class FaceMineFragment extends BaseFragment {

    @BindView(R.id.iv_head_person)
    public CircleImage ivHeadPerson;

    @BindView(R.id.tv_person_name)
    public BoldTextView tvPersonName;
    @BindView(R.id.tv_group_name)
    public MarqueeText tvGroupName;
    @BindView(R.id.ivQrcode)
    public ImageView ivQrcode;

    @BindView(R.id.todayPriceStr)
    public TextView todayPriceStr;
    @BindView(R.id.todayChargeMoney)
    public TextView todayChargeMoney;
    @BindView(R.id.viewLine2)
    public View viewLine2;
    @BindView(R.id.todayChargeTimeStr)
    public TextView todayChargeTimeStr;
    @BindView(R.id.todayChargeTimes)
    public TextView todayChargeTimes;

    /**
     * refreshView shows or hides these four manager rows by role id, and onBindClick checks the
     * role again when some of them are tapped.
     */
    @BindView(R.id.accountManager)
    public PersonRowView accountManager;
    @BindView(R.id.userManager)
    public PersonRowView userManager;
    @BindView(R.id.priceManager)
    public PersonRowView priceManager;
    @BindView(R.id.locationManager)
    public PersonRowView locationManager;
    @BindView(R.id.tv_text_mine)
    public PersonRowView tvTextMine;

    @BindView(R.id.ll_account_layout)
    public ConstraintLayout llAccountLayout;

    @BindView(R.id.rl_head_layout)
    public RelativeLayout rlHeadLayout;

    @BindView(R.id.voteManager)
    public PersonRowView voteManager;
    @BindView(R.id.accountInfo)
    public PersonRowView accountInfo;
    @BindView(R.id.setting)
    public PersonRowView setting;

    /**
     * Not annotated for binding: initView looks this list up itself from rootView, so the unbinder
     * never clears it.
     */
    public RecyclerView rvMineCard;
    public MineCardAdapter mineCardAdapter;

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
        // The station's account cards; an account of a card opens its records (AccountActivity).
        rvMineCard = rootView.findViewById(R.id.rv_mine_card);
        // The linear layout manager and the empty adapter are set up once here; loadAccountCards
        // later only swaps the adapter's data.
        rvMineCard.setLayoutManager(new LinearLayoutManager(getContext()));
        mineCardAdapter = new MineCardAdapter();
        rvMineCard.setAdapter(mineCardAdapter);
    }

    @Override
    public void initExtras() {

    }

    /**
     * First load and every later onVisible both go through refreshView, so the cards request is
     * sent again each time.
     */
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
        // Name and role text are reread from preferences on every refresh, so a change saved by
        // another screen shows here on return.
        tvPersonName.setText(Constant.mPreManager.getUserName());
        tvGroupName.setText(Constant.mPreManager.getRoleName());

        SelfHashMap<String, Object> chargeInfo = Constant.mPreManager.getUserChargeInfo();
        // Before Home has stored today's figures there are none: they show as zero.
        if (chargeInfo == null) {
            chargeInfo = new SelfHashMap<>();
            // Only "nums" is filled in, which getInteger reads below; "totalPayCheckAmount" is
            // absent from this fallback map.
            chargeInfo.put("nums", 0);
        }
        // The amount is formatted by getDoubleDecimalString and prefixed with "￥"; for example, a
        // formatted value of "12.50" gives "￥12.50".
        todayChargeMoney.setText(new StringBuilder("￥").append(chargeInfo.getDoubleDecimalString("totalPayCheckAmount")).toString());
        // This must follow the line above, because scaleText receives the text just set, together
        // with the "￥" marker and a 0.5f factor, and its result replaces the plain text.
        todayChargeMoney.setText(StringUtil.scaleText(getContext(), todayChargeMoney.getText().toString(), "￥", 0.5f));
        todayChargeTimes.setText(chargeInfo.getInteger("nums").toString());

        ImageGlideUtil.instance(getContext()).loadUrlImage(Constant.mPreManager.getUserImage(), ivHeadPerson, R.mipmap.ic_home_manager_header);

        // Role 1 loses the account and price rows, and only role 0 gets the user and location
        // rows. For example, role 2 sees the account and price rows only, while role 0 sees all
        // four.
        accountManager.setVisibility(Constant.mPreManager.getRoleId() == 1 ? View.GONE : View.VISIBLE);
        userManager.setVisibility(Constant.mPreManager.getRoleId() == 0 ? View.VISIBLE : View.GONE);
        priceManager.setVisibility(Constant.mPreManager.getRoleId() == 1 ? View.GONE : View.VISIBLE);
        locationManager.setVisibility(Constant.mPreManager.getRoleId() == 0 ? View.VISIBLE : View.GONE);
        // Called last so the cards are requested after the local fields are filled; OkGo's execute
        // is asynchronous, so refreshView returns before the reply arrives.
        loadAccountCards();
    }

    /** Loads the station's account cards, each with its accounts and their totals. */
    public void loadAccountCards() {
        // The shop is identified by the stored group id. On success the response's list replaces
        // the adapter's list as a whole, so an empty list clears the cards.
        HttpParams params = new HttpParams();
        params.put("shopId", Constant.mPreManager.getGroupId());
        new PostRequest<QueryMsg<List<MineData>>>("https://api.station.example/v1/app/shop/getShopAccountCards")
                .params(params)
                .execute(new PortLoadCallback<QueryMsg<List<MineData>>>(getActivity(), false) {
                    @Override
                    public void onSuccess(Response<QueryMsg<List<MineData>>> response, String msg) {
                        mineCardAdapter.setNewData(response.body().getData());
                    }
                });
    }

    /**
     * These ids must match the views FaceMineFragment_ViewBinding wires with click listeners; each
     * tap on a wired view is forwarded to this method.
     */
    @OnClick({R.id.accountInfo, R.id.voteManager, R.id.setting,
            R.id.ivQrcode, R.id.todayChargeMoney, R.id.todayChargeTimes, R.id.accountManager,
            R.id.priceManager, R.id.userManager, R.id.locationManager, R.id.ll_account_layout})
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.accountManager:
                // The finance screen opens only for roles 0 and 2; any other role gets the
                // no-permission toast, while refreshView hides the row only for role 1.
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
            // The charge total, the charge count and the account layout all open the same charge
            // bill list.
            case R.id.todayChargeMoney:
            case R.id.todayChargeTimes:
            case R.id.ll_account_layout:
                startActivity(new Intent(getContext(), ChargeBillListActivity.class));
                break;
            // There is no role check here; for role 1 the row is already hidden by refreshView.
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
                // Only role 0 may refresh the station location, and only after confirming in the
                // dialog.
                if (Constant.mPreManager.getRoleId() == 0) {
                    ConfirmDialog dialog = new ConfirmDialog(getContext());
                    dialog.message = "确定刷新油站位置？";
                    dialog.title = "刷新位置";
                    dialog.confirmText = "确定";
                    dialog.cancelText = "取消";
                    // Inside the lambda, this still refers to the fragment, which is what
                    // LocationRefreshCallback receives; dialog1 is the dialog that fired.
                    dialog.listener = (dialog1, isSubmit) -> {
                        if (isSubmit) {
                            // A zero in either coordinate is taken as having no location yet. For
                            // example, upLat 0 with upLon 116.4 still gives the failure toast and
                            // sends nothing.
                            if (Constant.upLon != 0 && Constant.upLat != 0) {
                                HttpParams params = new HttpParams();
                                params.put("shopId", Constant.mPreManager.getGroupId());
                                params.put("shopLatitude", Constant.upLat);
                                params.put("shopLongitude", Constant.upLon);
                                // Posts the shop id with the current latitude and longitude from
                                // Constant; LocationRefreshCallback handles the reply.
                                new PostRequest<QueryMsg<SelfHashMap<String, Object>>>("https://api.station.example/v1/app/shop/updateLatitudeAndLongitude")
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment refreshes it; hiding it does nothing beyond the base call.
        if (!hidden) {
            refreshView();
        }
    }
}
