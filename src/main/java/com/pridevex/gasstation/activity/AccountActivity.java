/*
 * Shows an account's summary figures and a paged list of its records, split between two tabs.
 * start() packs the account id, name, tax source and a JSON summary into the Intent, and initData
 * reads them back, fills the header, and gives dataList and the adapter to the refresh layout.
 * afterInit attaches the tab listener before selecting tab 0, which triggers the first load, and
 * then routes refresh and load-more to loadData. Each loadData call posts a search filtered by the
 * current tab's deal types and hands the response and dataList to ListResultHandler.
 */
package com.pridevex.gasstation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.adapter.AccountAdapter;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.enpty.eventbusBean.EventMsg;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.RowListMsg;
import com.pridevex.gasstation.common.https.util.Convert;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.view.BoldTextView;
import com.pridevex.gasstation.common.view.MySmartRefreshLayout;
import com.pridevex.gasstation.newbean.AccountData;

import app.common.base.BaseActivity;

import app.common.list.ListResultHandler;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountActivity extends BaseActivity {

    /**
     * The AccountActivity_ViewBinding constructor assigns these fields from the inflated layout,
     * so they must not be read before binding has run.
     */
    @BindView(R.id.tvMoneyStr)
    public TextView tvMoneyStr;
    @BindView(R.id.tvName)
    public BoldTextView tvName;
    @BindView(R.id.tv_exchange_num_unit)
    public BoldTextView tvExchangeNumUnit;
    @BindView(R.id.tv_exchange_num)
    public BoldTextView tvExchangeNum;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.chargeNumberStr)
    public TextView chargeNumberStr;
    @BindView(R.id.chargeNumber)
    public TextView chargeNumber;
    @BindView(R.id.costNumberStr)
    public TextView costNumberStr;
    @BindView(R.id.costNumber)
    public TextView costNumber;
    @BindView(R.id.tb)
    public TabLayout tabLayout;
    @BindView(R.id.ivFilter)
    public ImageView ivFilter;
    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mrl)
    public MySmartRefreshLayout mRefreshLayout;
    public AccountAdapter adapter;
    /**
     * The adapter and the refresh layout are given this same list object in initData, so all three
     * work from one list.
     */
    public List<SelfHashMap<String, Object>> dataList = new ArrayList<>();
    public AccountData accountData;
    /**
     * Holds "" until initData replaces it with the "accountId" extra; loadData sends it as
     * logisticsId.
     */
    public String accountId = "";
    /**
     * Holds 0 until initData reads the "tax" extra; loadData sends it as taxSource.
     */
    public int tax = 0;

    /**
     * data is expected to be the JSON of an AccountData, which initData parses to fill the header
     * figures.
     */
    public static void start(Context context, String accountId, String name, Integer tax, String data) {
        Intent intent = new Intent(context, AccountActivity.class);
        intent.putExtra("accountId", accountId);
        intent.putExtra("name", name);
        intent.putExtra("tax", tax);
        intent.putExtra("data", data);
        context.startActivity(intent);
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
    public int getLayoutId() {
        return R.layout.activity_account_record;
    }

    /**
     * Runs on the main thread because it touches the refresh layout; events with any code other
     * than 650 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        if (msg.getCode() == 650) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    /**
     * start is the row offset passed to the server: 0 for a fresh load, or the value the refresh
     * layout supplies for load-more. The page length comes from mRefreshLayout.getPageNum().
     */
    public void loadData(final int start) {
        HttpParams params = new HttpParams();
        params.put("start", start);
        params.put("length", mRefreshLayout.getPageNum());
        params.put("logisticsId", accountId);
        params.put("taxSource", tax);

        // Each dealType is put with replace set to false, so the key repeats in the request. Tab 0
        // sends dealType 7 and 8, and any other tab sends 5, 6, 9, 10, 13 and 14.
        if (tabLayout.getSelectedTabPosition() == 0) {
            params.put("dealType", 7, false);
            params.put("dealType", 8, false);
        } else {
            params.put("dealType", 5, false);
            params.put("dealType", 6, false);
            params.put("dealType", 9, false);
            params.put("dealType", 10, false);
            params.put("dealType", 13, false);
            params.put("dealType", 14, false);
        }

        params.put("formId", Constant.FROMID_account_details);

        new PostRequest<RowListMsg<List<SelfHashMap<String, Object>>>>("https://shop-app.example/v1/app/model/doSearchByForm").params(params)
                .execute(new PortLoadCallback<RowListMsg<List<SelfHashMap<String, Object>>>>(this, true) {
                    @Override
                    public void onSuccess(Response<RowListMsg<List<SelfHashMap<String, Object>>>> response, String codeMsg) {
                        // The header or footer spinner is closed on every outcome, here and in
                        // onError and onFail, so a failed request does not leave it running.
                        mRefreshLayout.closeHeaderOrFooter();
                        statusManager.showSuccessLayout();
                        new ListResultHandler<SelfHashMap<String, Object>>().handleResponse(AccountActivity.this, response, mRefreshLayout, statusManager, dataList);
                        // Only a load from offset 0 scrolls back to the top; load-more keeps the
                        // current scroll position.
                        if (start == 0) {
                            mRecyclerView.scrollToPosition(0);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // onError and onFail both call the superclass first and then show the same
                        // error layout.
                        super.onError(message);
                        mRefreshLayout.closeHeaderOrFooter();
                        statusManager.showErrorLayout();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                        mRefreshLayout.closeHeaderOrFooter();
                        statusManager.showErrorLayout();
                    }


                });
    }




    @Override
    public void initView() {
        addTab("充值账单", 1);
        addTab("消费账单", 2);
        // The first page is asked for by the tab 0 select in afterInit (a reselect, which
        // reloads); a load here as well would add the same rows twice.
    }

    @Override
    public void initData() {
        updateStatusBar();
        toolbar.setTitle("账户信息");
        ivFilter.setVisibility(View.GONE);
        toolbar.setTitleNameColor(R.color.white);
        toolbar.setLeftImage(R.mipmap.pf_white_back);
        toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.rec_blue_gradient));

        // Shows the normal status for the list before any data has loaded.
        showStatus(ActivityStatus.NORMAL_STATUS, mRecyclerView);
        // Builds a vertical LinearLayoutManager and then sets the orientation to
        // vertical on top of it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        adapter = new AccountAdapter(this, dataList);
        mRecyclerView.setAdapter(adapter);
        // The refresh layout gets the same list and adapter so that it can work with the rows the
        // adapter shows.
        mRefreshLayout.dataList = dataList;
        mRefreshLayout.adapter = adapter;
        // If parsing gives null, the header figures keep their layout defaults because of the
        // check below.
        accountData = (AccountData) Convert.fromJson(getIntent().getStringExtra("data"), new TypeToken<AccountData>() {
        }.getType());
        // These two values feed every later loadData call, and the first call comes from the tab
        // select in afterInit.
        accountId = getIntent().getStringExtra("accountId");
        tax = getIntent().getIntExtra("tax", 0);

        tvName.setText(getIntent().getStringExtra("name"));
        if (accountData != null) {
            // Each figure is shown through toString(), so the AccountData getters are expected to
            // return non-null values.
            tvExchangeNum.setText(accountData.getTotalMoney().toString());
            chargeNumber.setText(accountData.getChargeNum().toString());
            costNumber.setText(accountData.getCostNum().toString());
        }
    }

    @Override
    public void afterInit() {
        adapter.setOnRobClickListener(new AccountAdapter.OnRobClickListener() {
        });

        // The listener is added before the select call below, so that selection reaches it and
        // triggers the first load.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            /**
             * 选中时调用
             */
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTextSize(15);
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_background_line)).setImageResource(R.drawable.tab_bottom_purple);
                // Switching tabs changes the deal types asked for, so the list is loaded again.
                mRefreshLayout.setIsRefresh(true);
                loadData(0);
            }

            /**
             * 没有选中时调用
             */
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTextSize(13);
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_background_line)).setImageResource(R.color.white);
            }

            /**
             * 重复选中时调用
             */
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTextSize(15);
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_background_line)).setImageResource(R.drawable.tab_bottom_purple);
                // Reselecting a tab marks a refresh and reloads page 0, as selecting one does; the
                // unselected callback only restyles the tab.
                mRefreshLayout.setIsRefresh(true);
                loadData(0);
            }
        });

        tabLayout.getTabAt(0).select();
        // onRefresh ignores the start it is given and always reloads from 0, while onLoadMore
        // passes the layout's offset through unchanged.
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnMyRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout, int start) {
                loadData(start);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout, int start) {
                loadData(0);
            }
        });

    }

    /**
     * pos is stored only as the tab's tag and is not read elsewhere in this activity. Tabs are
     * placed in the order they are added.
     */
    public void addTab(String title, int pos) {
        TabLayout.Tab tab = tabLayout.newTab();
        View tabView = getLayoutInflater().inflate(R.layout.tabitem_latout, null);
        ((TextView) tabView.findViewById(R.id.tv_title_tab)).setText(title);
        tab.setTag(pos);
        tab.setCustomView(tabView);
        tab.setCustomView(tab.getCustomView());
        // the first tab added becomes the selected one
        boolean setSelected = tabLayout.getTabCount() == 0;
        // Passing the current count as the index appends the tab at the end.
        tabLayout.addTab(tab, tabLayout.getTabCount(), setSelected);
    }

}
