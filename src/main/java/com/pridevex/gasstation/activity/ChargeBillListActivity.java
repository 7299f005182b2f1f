package com.pridevex.gasstation.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.base.helper.PageHelper;
import app.common.base.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.adapter.UserChargeBillAdapter;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.util.Convert;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.EdittextSoftKeyboardEnter;
import com.pridevex.gasstation.common.util.KeyBoardUtils;
import com.pridevex.gasstation.common.util.TimeUtil;
import com.pridevex.gasstation.common.util.ViewUtil;
import com.pridevex.gasstation.common.view.MySmartRefreshLayout;

import e.c.a.b.a_2;
import e.c.a.c.e_2;
import e.c.a.e.f_2;
import e.h.a.h_2;

import e.m.a.j.c_2;
import e.m.a.k.b_2;

import i.a.a.j_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Lists paid charge bills for the current user, with paging, a text search and a start/end time
 * filter; tapping a row opens ChargeBillDetailsActivity.
 */
public final class ChargeBillListActivity extends BaseActivity {
    public HashMap viewCache;

    public f_2 timePicker;

    public List<SelfHashMap<String, Object>> listData;

    public UserChargeBillAdapter adapter;

    /**
     * start is the row offset; 0 means a fresh first page, and the callback then scrolls the list
     * back to the top.
     */
    public final void requestBills(int start) {
        c_2 requestParams = new c_2();
        requestParams.put("payStatus", 2);
        requestParams.put("userId", Constant.mPreManager.getUserId());
        requestParams.put("start", start);
        // The search key is only sent when the box has text, so an empty box does not filter.
        if (ViewUtil.getViewString((EditText) getCachedView(R.id.etSearch)).length() != 0) {
            requestParams.put("search", ViewUtil.getViewString((EditText) getCachedView(R.id.etSearch)));
        }

        // Page size comes from the refresh layout, which keeps paging state alongside start.
        requestParams.put("length", ((MySmartRefreshLayout) getCachedView(R.id.srl)).getPageNum());

        List<String> timeList = new ArrayList<>();
        // Both time bounds are always sent as a two-element JSON array, with "" for an unset
        // bound, so the server receives position 0 as start and 1 as end.
        timeList.add(((TextView) getCachedView(R.id.startTime)).getText().length() == 0 ? "" : ((TextView) getCachedView(R.id.startTime)).getText().toString());
        timeList.add(((TextView) getCachedView(R.id.endTime)).getText().length() == 0 ? "" : ((TextView) getCachedView(R.id.endTime)).getText().toString());

        requestParams.put("consumeTime", Convert.toJson(timeList));
        requestParams.put("formId", 2030213);

        ((b_2) new b_2<>("https://shop-app.example/v1/app/model/doSearchByForm").params(requestParams)).execute(new PortLoadCallback(this, true) {

            @Override
            public void onSuccess(e.m.a.j.e_2 response, String desc) {
                ((MySmartRefreshLayout)getCachedView(R.id.srl)).c();
                // PageHelper merges the response into listData, which is the same list the adapter
                // and refresh layout hold, so all three stay in step.
                PageHelper pageHelper = new PageHelper<>();
                pageHelper.handleResponse(ChargeBillListActivity.this, response, (MySmartRefreshLayout)getCachedView(R.id.srl), statusManager, listData);
                if (start == 0) {
                    ((RecyclerView)getCachedView(R.id.rlv_car)).d(0);
                }

            }

            @Override
            public void onError(String desc) {
                ((MySmartRefreshLayout)getCachedView(R.id.srl)).c();
                // Every failure path first ends the refresh animation, then updates the status
                // view, so the spinner never stays up.
                statusManager.a();
            }


            @Override
            public void onFail(int code, String desc) {
                ((MySmartRefreshLayout)getCachedView(R.id.srl)).c();
                statusManager.a();
            }

        });
    }


    @j_2
    public final void onEvent(Object event) {
    }


    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_charge_list;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Override
    public void initView() {
        requestBills(0);
    }

    @Override
    public void initData() {
        h_2 immersionBar = h_2.b(this);
        immersionBar.a(true, 0.0F);
        immersionBar.a(R.color.gray_999999);
        immersionBar.a(toolbar);
        immersionBar.b(toolbar);
        immersionBar.a(false);
        immersionBar.a();
        toolbar.setTitle("收银账单");
        // The list is shown up front; the real content arrives after the first requestBills(0) in
        // initView.
        showStatus(BaseActivity.ActivityStatus.NORMAL_STATUS, (RecyclerView) getCachedView(R.id.rlv_car));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1, false);

        a_2 timePickerOptions = new a_2(2);
        timePickerOptions.B = this;
        // All six flags on, so the picker covers year to second, matching TimeUtil.getSecond
        // below.
        timePickerOptions.e = new boolean[]{true, true, true, true, true, true};
        timePickerOptions.D = "取消";
        timePickerOptions.a = new e_2() {
            @Override
            public final void a(Date date, View view) {
                String time = TimeUtil.getSecond(date);
                if (view instanceof TextView) {
                    ((TextView) view).setText(time);
                    // The picked time is written both as text and tag; requestBills reads the
                    // text.
                    view.setTag(time);
                    // Any new bound restarts from offset 0 so old pages are not mixed with the new
                    // filter.
                    requestBills(0);
                }
            }
        };
        timePicker = new f_2(timePickerOptions);
        // The title view may be missing from the picker layout, hence the null check.
        TextView mTitle = (TextView) timePicker.a(com.bigkoo.pickerview.R.id.tvTitle);
        if (mTitle != null) {
            mTitle.setText("请选择时间");
        }
        linearLayoutManager.j(RecyclerView.VERTICAL);
        ((RecyclerView) getCachedView(R.id.rlv_car)).setLayoutManager(linearLayoutManager);
        // This list instance is shared by reference with the adapter and refresh layout; replacing
        // it instead of mutating it would break that link.
        listData = new ArrayList();
        adapter = new UserChargeBillAdapter(R.layout.item_charge_list_layout);
        ((RecyclerView) getCachedView(R.id.rlv_car)).setAdapter(adapter);
        adapter.setNewData(listData);
        MySmartRefreshLayout refreshLayout = (MySmartRefreshLayout) getCachedView(R.id.srl);
        refreshLayout.listData = listData;
        refreshLayout.adapter = adapter;
    }

    @Override
    public void onErrorChildViewClick(View view) {
        requestBills(0);
    }

    @Override
    public void afterInit() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int position) {
                // The row is serialized back to JSON because the details screen parses its "data"
                // extra.
                String billInfo = Convert.toJson(adapter.getData().get(position));
                Intent intent = new Intent(ChargeBillListActivity.this, ChargeBillDetailsActivity.class);
                intent.putExtra("data", billInfo);
                ChargeBillListActivity.this.startActivity(intent);

            }
        });

        ((TextView) getCachedView(R.id.startTime)).setOnClickListener(new TimePickerClickListener(0, this));
        ((TextView) getCachedView(R.id.endTime)).setOnClickListener(new TimePickerClickListener(1, this));
        EdittextSoftKeyboardEnter.SetEnter((EditText) getCachedView(R.id.etSearch), new EdittextSoftKeyboardEnter.OnClickListener() {
            @Override
            public final void onClick() {
                getCachedView(R.id.etSearch).clearFocus();
                ((MySmartRefreshLayout) getCachedView(R.id.srl)).setIsRefresh(true);
                requestBills(0);
            }
        });

        ((RecyclerView) getCachedView(R.id.rlv_car)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Scrolling drops focus and hides the keyboard, but only when the search box
                // actually has focus.
                if (getCachedView(R.id.etSearch).hasFocus()) {
                    getCachedView(R.id.etSearch).clearFocus();
                    KeyBoardUtils.closeKeybord((EditText) getCachedView(R.id.etSearch), ChargeBillListActivity.this);
                }

            }
        });
        ((MySmartRefreshLayout) getCachedView(R.id.srl)).setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnMyRefreshLoadMoreListener() {
            @Override
            public void onRefresh(e.n.a.b.b.b.f_2 refreshLayout, int start) {
                requestBills(start);
            }

            @Override
            public void onLoadMore(e.n.a.b.b.b.f_2 refreshLayout, int start) {
                requestBills(start);
            }
        });
    }

    // Looks a view up by id once and caches it.
    public View getCachedView(int id) {
        // Created lazily so lookups work no matter which lifecycle step calls first.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

}
