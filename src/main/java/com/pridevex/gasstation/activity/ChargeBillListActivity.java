/*
 * Lists the current user's bills in a paged, searchable list that can be filtered by time, and
 * opens ChargeBillDetailsActivity for a tapped row. requestBills builds the query from the search
 * box, the two time fields and the page size of the refresh layout, then posts it. Each response
 * is merged by ListResultHandler into listData. initData passes that same list to the adapter and
 * the refresh layout, so all three share one instance. Refresh, load-more, search submit, a picked
 * time and the error-layout retry all go through requestBills, and all but load-more start again
 * from offset 0.
 */
package com.pridevex.gasstation.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.list.ListResultHandler;
import app.common.base.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.adapter.UserChargeBillAdapter;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.RowListMsg;
import com.pridevex.gasstation.common.https.util.Convert;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.EdittextSoftKeyboardEnter;
import com.pridevex.gasstation.common.util.KeyBoardUtils;
import com.pridevex.gasstation.common.util.TimeUtil;
import com.pridevex.gasstation.common.util.ViewUtil;
import com.pridevex.gasstation.common.view.MySmartRefreshLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gyf.immersionbar.ImmersionBar;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class ChargeBillListActivity extends BaseActivity {
    /**
     * Maps a view id to its view; filled lazily by getCachedView.
     */
    public HashMap viewCache;

    /**
     * One picker shared by the start-time and end-time fields; the field passed to show() is the
     * one that receives the picked time.
     */
    public TimePickerView timePicker;

    /**
     * Created in initData and never replaced, because the adapter and the refresh layout keep
     * references to this exact list.
     */
    public List<SelfHashMap<String, Object>> listData;

    public UserChargeBillAdapter adapter;

    /**
     * start is the row offset of the page to fetch; 0 means the first page, and other values come
     * from the refresh layout on load-more.
     */
    public final void requestBills(int start) {
        HttpParams requestParams = new HttpParams();
        requestParams.put("payStatus", 2);
        requestParams.put("userId", Constant.mPreManager.getUserId());
        requestParams.put("start", start);
        // The search term is sent only when the box is non-empty, so an empty box means no text
        // filter at all.
        if (ViewUtil.getViewString((EditText) getCachedView(R.id.etSearch)).length() != 0) {
            requestParams.put("search", ViewUtil.getViewString((EditText) getCachedView(R.id.etSearch)));
        }

        // The page length comes from the refresh layout, so paging offsets and page size stay
        // consistent with it.
        requestParams.put("length", ((MySmartRefreshLayout) getCachedView(R.id.srl)).getPageNum());

        // The time filter is always a two-element list of start and end; an unset field gives an
        // empty string, so no filter at all is sent as ["",""].
        List<String> timeList = new ArrayList<>();
        timeList.add(((TextView) getCachedView(R.id.startTime)).getText().length() == 0 ? "" : ((TextView) getCachedView(R.id.startTime)).getText().toString());
        timeList.add(((TextView) getCachedView(R.id.endTime)).getText().length() == 0 ? "" : ((TextView) getCachedView(R.id.endTime)).getText().toString());

        requestParams.put("consumeTime", Convert.toJson(timeList));
        requestParams.put("formId", Constant.FROMID_user_charge_bill);

        new PostRequest<RowListMsg<List<SelfHashMap<String, Object>>>>("https://shop-app.example/v1/app/model/doSearchByForm").params(requestParams).execute(new PortLoadCallback<RowListMsg<List<SelfHashMap<String, Object>>>>(this, true) {

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<RowListMsg<List<SelfHashMap<String, Object>>>> response, String desc) {
                ((MySmartRefreshLayout)getCachedView(R.id.srl)).closeHeaderOrFooter();
                // ListResultHandler merges the response into listData, which is the same list the adapter
                // and refresh layout hold, so all three stay in step.
                ListResultHandler resultHandler = new ListResultHandler<>();
                // This depends on listData and statusManager already existing, so initData must
                // have run before any response arrives.
                resultHandler.handleResponse(ChargeBillListActivity.this, response, (MySmartRefreshLayout)getCachedView(R.id.srl), statusManager, listData);
                // After a fresh first page, the list jumps back to the top so the old scroll
                // position does not point into the new rows.
                if (start == 0) {
                    ((RecyclerView)getCachedView(R.id.rlv_car)).scrollToPosition(0);
                }

            }

            @Override
            public void onError(String desc) {
                ((MySmartRefreshLayout)getCachedView(R.id.srl)).closeHeaderOrFooter();
                // Both failure paths close the refresh or load indicator first, so it does not
                // keep spinning behind the error layout.
                statusManager.showErrorLayout();
            }


            @Override
            public void onFail(int code, String desc) {
                ((MySmartRefreshLayout)getCachedView(R.id.srl)).closeHeaderOrFooter();
                statusManager.showErrorLayout();
            }

        });
    }


    @Subscribe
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
        // The first page is requested as soon as the view is set up; its result lands in the list
        // built in initData.
        requestBills(0);
    }

    @Override
    public void initData() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.0F);
        immersionBar.statusBarColor(R.color.gray_999999);
        immersionBar.titleBar(toolbar);
        immersionBar.titleBarMarginTop(toolbar);
        immersionBar.keyboardEnable(false);
        immersionBar.init();
        toolbar.setTitle("收银账单");
        // Starts in the normal state with the list view as content; statusManager switches to the
        // error layout when a request fails.
        showStatus(BaseActivity.ActivityStatus.NORMAL_STATUS, getCachedView(R.id.rlv_car));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        PickerOptions timePickerOptions = new PickerOptions(2);
        timePickerOptions.context = this;
        // Enables all six picker columns, so a pick carries date and time down to the second,
        // matching the text TimeUtil.getSecond writes.
        timePickerOptions.type = new boolean[]{true, true, true, true, true, true};
        timePickerOptions.textContentCancel = "取消";
        timePickerOptions.timeSelectListener = new OnTimeSelectListener() {
            @Override
            public final void onTimeSelect(Date date, View view) {
                String time = TimeUtil.getSecond(date);
                // The view here is the field passed to timePicker.show, so the picked time goes
                // into the start or end field that was tapped, and the list reloads from offset 0.
                if (view instanceof TextView) {
                    ((TextView) view).setText(time);
                    // The tag holds the same text; requestBills itself reads the visible text, not
                    // the tag.
                    view.setTag(time);
                    ((MySmartRefreshLayout) getCachedView(R.id.srl)).setIsRefresh(true);
                    requestBills(0);
                }
            }
        };
        timePicker = new TimePickerView(timePickerOptions);
        TextView mTitle = (TextView) timePicker.findViewById(com.bigkoo.pickerview.R.id.tvTitle);
        // The title view is looked up in the picker's own layout and is set only if that id is
        // present.
        if (mTitle != null) {
            mTitle.setText("请选择时间");
        }
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        ((RecyclerView) getCachedView(R.id.rlv_car)).setLayoutManager(linearLayoutManager);
        listData = new ArrayList();
        adapter = new UserChargeBillAdapter(R.layout.item_charge_list_layout);
        ((RecyclerView) getCachedView(R.id.rlv_car)).setAdapter(adapter);
        adapter.setNewData(listData);
        MySmartRefreshLayout refreshLayout = (MySmartRefreshLayout) getCachedView(R.id.srl);
        // Giving the refresh layout the same list and adapter lets it work out offsets and update
        // rows against the data ListResultHandler fills.
        refreshLayout.dataList = listData;
        refreshLayout.adapter = adapter;
    }

    @Override
    public void onErrorChildViewClick(View view) {
        ((MySmartRefreshLayout) getCachedView(R.id.srl)).setIsRefresh(true);
        // Retry from the error layout starts over at offset 0 in refresh mode.
        requestBills(0);
    }

    @Override
    public void afterInit() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is serialized back to JSON and sent as the "data" extra, which
                // ChargeBillDetailsActivity parses with SelfHashMapTypeToken.
                String billInfo = Convert.toJson(adapter.getData().get(position));
                Intent intent = new Intent(ChargeBillListActivity.this, ChargeBillDetailsActivity.class);
                intent.putExtra("data", billInfo);
                ChargeBillListActivity.this.startActivity(intent);

            }
        });

        // Index 0 targets the start-time field and 1 the end-time field; both listeners open the
        // single shared picker.
        getCachedView(R.id.startTime).setOnClickListener(new TimePickerClickListener(0, this));
        getCachedView(R.id.endTime).setOnClickListener(new TimePickerClickListener(1, this));
        EdittextSoftKeyboardEnter.SetEnter((EditText) getCachedView(R.id.etSearch), new EdittextSoftKeyboardEnter.OnClickListener() {
            @Override
            public final void onClick() {
                // Submitting the search clears focus, then reloads from offset 0 so the new term
                // replaces the current rows instead of appending to them.
                getCachedView(R.id.etSearch).clearFocus();
                ((MySmartRefreshLayout) getCachedView(R.id.srl)).setIsRefresh(true);
                requestBills(0);
            }
        });

        ((RecyclerView) getCachedView(R.id.rlv_car)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Any scroll while the search box has focus drops focus and hides the soft
                // keyboard, so the keyboard does not cover the list.
                if (getCachedView(R.id.etSearch).hasFocus()) {
                    getCachedView(R.id.etSearch).clearFocus();
                    KeyBoardUtils.closeKeybord((EditText) getCachedView(R.id.etSearch), ChargeBillListActivity.this);
                }

            }
        });
        ((MySmartRefreshLayout) getCachedView(R.id.srl)).setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnMyRefreshLoadMoreListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, int start) {
                // Both callbacks pass through the offset chosen by the refresh layout: 0 for a
                // refresh, the next offset for load-more.
                requestBills(start);
            }

            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, int start) {
                requestBills(start);
            }
        });
    }

    // Looks a view up by id once and caches it.
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A null result is cached but still looked up again on each later call, because a null
        // entry also fails this check.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

}
