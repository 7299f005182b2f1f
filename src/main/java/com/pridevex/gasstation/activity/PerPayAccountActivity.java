/*
 * Shows a prepaid account summary above a paged list of charge or cost records, with a radio group
 * choosing between the two. loadAccount fetches the balance and totals into three text views,
 * while loadRecords fetches ten rows at a time for mListData, the one list shared by the adapter,
 * the refresh layout and the result handler. Pull-to-refresh and the error view reload both,
 * load-more fetches the next page, and changing the radio choice empties the list and reloads from
 * zero. Views are found through findCachedViewById, which keeps them in viewCache.
 */
package com.pridevex.gasstation.activity;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.adapter.PerPayListAdapter;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.https.enpty.RowListMsg;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.StringUtil;
import com.pridevex.gasstation.common.view.MySmartRefreshLayout;
import com.pridevex.gasstation.common.view.originView.MyRadioButton;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.base.BaseActivity;

import app.common.list.ListResultHandler;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * 预付款账户
 */
public final class PerPayAccountActivity extends BaseActivity {
    /**
     * Maps layout ids to the views found for them; created lazily on the first lookup.
     */
    public HashMap<Integer, View> viewCache;
    /**
     * The same instance is handed to the adapter, the refresh layout and ListResultHandler, so
     * replacing it instead of changing it in place would leave the others holding the old list.
     */
    public List<SelfHashMap<String, Object>> mListData;
    public PerPayListAdapter adapter;

    /**
     * Requests one page of ten records for the given start value; 0 means a fresh first page.
     */
    public final void loadRecords(int start){
        HttpParams map = new HttpParams();

        map.put("start",start);
        map.put("length",10);
        // The radio button is read at call time, so rbCharge being checked selects the charge bill
        // form and any other state, including rbCost, selects the cost bill form.
        map.put("formId", ((MyRadioButton) findCachedViewById(R.id.rbCharge)).isChecked() ? Constant.FROMID_station_charge_bill_account : Constant.FROMID_station_cost_bill_account);

        new PostRequest<RowListMsg<List<SelfHashMap<String, Object>>>>("https://api.example/v1/app/model/doSearchByForm").params(map)
                .execute(new PortLoadCallback<RowListMsg<List<SelfHashMap<String, Object>>>>(this, true) {
                    @Override
                    public void onSuccess(Response<RowListMsg<List<SelfHashMap<String, Object>>>> response, String msg) {
                        ((MySmartRefreshLayout) findCachedViewById(R.id.srl)).closeHeaderOrFooter();
                        // The response, the refresh layout, the status manager and mListData are
                        // all passed on, so what happens to the rows and to the page status is
                        // decided by ListResultHandler.
                        new ListResultHandler<SelfHashMap<String, Object>>().handleResponse(PerPayAccountActivity.this, response, (MySmartRefreshLayout) findCachedViewById(R.id.srl),statusManager,mListData);
                        // Only a first-page load jumps back to the top; load-more keeps the
                        // current scroll position.
                        if(start == 0) ((RecyclerView) findCachedViewById(R.id.rvUserChargeRecord)).scrollToPosition(0);
                    }
                    @Override
                    public void onFail(int type, String msg) {
                        // Failure and error both close the refresh indicator as well, so a failed
                        // load does not leave it spinning.
                        super.onFail(type, msg);
                        ((MySmartRefreshLayout) findCachedViewById(R.id.srl)).closeHeaderOrFooter();
                    }
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        ((MySmartRefreshLayout) findCachedViewById(R.id.srl)).closeHeaderOrFooter();
                    }
                });
    }


    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_perpay_account;
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void initView() {
        loadAccount();
        loadRecords(0);
    }

    @Override
    public void initData() {
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true, 0.0f);
        statusBar.statusBarColor(R.color.gray_999999);
        statusBar.titleBar(toolbar);
        statusBar.titleBarMarginTop(toolbar);
        statusBar.keyboardEnable(false);
        statusBar.init();

        toolbar.setTitle("预付款明细");
        toolbar.setBackgroundResource(R.drawable.rec_main_gradient_hor);
        toolbar.setTitleNameColor(R.color.white);
        toolbar.setLeftImage(R.mipmap.pf_white_back);

        showStatus(ActivityStatus.NORMAL_STATUS, findCachedViewById(R.id.rvUserChargeRecord));

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        manager.setOrientation(RecyclerView.VERTICAL);
        ((RecyclerView) findCachedViewById(R.id.rvUserChargeRecord)).setLayoutManager(manager);
        mListData = new ArrayList<>();
        adapter = new PerPayListAdapter(R.layout.item_charge_list_layout);
        ((RecyclerView) findCachedViewById(R.id.rvUserChargeRecord)).setAdapter(adapter);
        ((MySmartRefreshLayout) findCachedViewById(R.id.srl)).setAdapter(mListData,adapter);
        adapter.setNewData(mListData);


    }

    @Override
    public void afterInit() {
        ((MySmartRefreshLayout) findCachedViewById(R.id.srl)).setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnMyRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout, int page) {
                // A pull refresh reloads the account summary as well as the first page of records.
                loadAccount();
                loadRecords(0);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout, int page) {
                // The page value kept by the refresh layout is sent as the start parameter.
                loadRecords(page);
            }
        });

        ((RadioGroup) findCachedViewById(R.id.rdGroup)).setOnCheckedChangeListener((group, checkedId) -> {
            MySmartRefreshLayout srl = (MySmartRefreshLayout) findCachedViewById(R.id.srl);
            // Resetting the layout's start and its no-more-data flag makes later load-more calls
            // follow the new list, not the old one.
            srl.setStart(0);
            srl.setNoMoreData(false);
            // Clearing the shared list and notifying right away stops the previous type's rows
            // from showing while the new request runs.
            mListData.clear();
            adapter.notifyDataSetChanged();
            switch (checkedId) {
                case R.id.rbCharge:
                    loadRecords(0);
                    // OkGo delivers the response later, so payType is already set on the adapter
                    // when the new rows are handled.
                    adapter.payType = 0;
                    break;
                case R.id.rbCost:
                    loadRecords(0);
                    adapter.payType = 1;
                    break;
            }
        });

    }

    public final void loadAccount(){
        HttpParams map = new HttpParams();
        // The account is looked up by the group id from the preference manager, sent as shopId.
        map.put("shopId",Constant.mPreManager.getGroupId());

        new PostRequest<QueryMsg<SelfHashMap<String, Object>>>("https://api.example/v1/app/shop/account/getAccount").params(map)
                .execute(new PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>>(this, true) {
                    @Override
                    public void onSuccess(Response<QueryMsg<SelfHashMap<String, Object>>> response, String msg) {
                        // An empty data map returns early, leaving the figures shown before in
                        // place.
                        if(response.body().getData().isEmpty()) return;

                        SelfHashMap<String, Object> selfHashMap = response.body().getData();

                        SpannableStringBuilder spannableString = StringUtil.scaleText(PerPayAccountActivity.this,"￥" + selfHashMap.getDoubleDecimalString("accountBalance"),"￥", 0.8f);
                        if (spannableString != null) ((TextView) findCachedViewById(R.id.perMoney)).setText(spannableString);

                        // Unlike the balance, the totals go through formatWan before the currency
                        // sign is added; each scaleText result is set only when it is not null.
                        SpannableStringBuilder spannableString1 = StringUtil.scaleText(PerPayAccountActivity.this,"￥" + StringUtil.formatWan(selfHashMap.getDoubleDecimalString("totalRechargeAmount")),"￥", 0.8f);
                        if (spannableString1 != null) ((TextView) findCachedViewById(R.id.chargeTotalMoney)).setText(spannableString1);

                        SpannableStringBuilder spannableString2 = StringUtil.scaleText(PerPayAccountActivity.this,"￥" + StringUtil.formatWan(selfHashMap.getDoubleDecimalString("totalConsumeAmount")),"￥", 0.8f);
                        if (spannableString2 != null) ((TextView) findCachedViewById(R.id.costTotals)).setText(spannableString2);

                    }
                    @Override
                    public void onFail(int type, String msg) {
                        super.onFail(type, msg);

                    }
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }
                });
    }

    @Override
    public void onErrorChildViewClick(View view) {
        //错误页面 child view click
        loadAccount();
        // Retrying from the error page reloads both the summary and the first page of records.
        loadRecords(0);
    }

    @Subscribe
    public final void onEvent(Object event) {

    }

    // looks up a view by id once and caches it
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A view that findViewById cannot find is stored as null, and because get then returns
        // null, that id is searched again on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}
