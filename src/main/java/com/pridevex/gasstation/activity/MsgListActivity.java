/*
 * Shows a searchable, pageable list of messages fetched by a form-search POST request. The search
 * box's enter key, pull-to-refresh, load-more and the error layout's retry all end in
 * loadMessages, with an offset of 0 or the one the refresh layout supplies. listData is one list
 * shared by the adapter, the refresh layout and the result handler, so results written into it
 * appear on screen. Views are looked up through findCachedViewById, which memoises each lookup by
 * id.
 */
package com.pridevex.gasstation.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.base.BaseActivity;
import app.common.list.ListResultHandler;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.adapter.MsgListAdapter;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.enpty.RowListMsg;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.util.EdittextSoftKeyboardEnter;
import com.pridevex.gasstation.common.util.KeyBoardUtils;
import com.pridevex.gasstation.common.util.ViewUtil;
import com.pridevex.gasstation.common.view.MySmartRefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MsgListActivity extends BaseActivity {

    /**
     * Raw map from view id to view, created on the first findCachedViewById call rather than at
     * construction.
     */
    public HashMap viewCache;
    /**
     * Created in initData; the same instance is handed to the refresh layout, the adapter and
     * ListResultHandler, so they must all keep referring to this one list.
     */
    public List<SelfHashMap<String, Object>> listData;
    public MsgListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_list;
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
        // First load asks for offset 0, the same value used for a fresh search or a retry.
        loadMessages(0);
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
        toolbar.setTitle("消息");
        showStatus(ActivityStatus.NORMAL_STATUS, findCachedViewById(R.id.rlv_car));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        ((RecyclerView) findCachedViewById(R.id.rlv_car)).setLayoutManager(mLayoutManager);
        listData = new ArrayList<>();
        adapter = new MsgListAdapter(R.layout.item_msg_list_layout);
        ((RecyclerView) findCachedViewById(R.id.rlv_car)).setAdapter(adapter);
        MySmartRefreshLayout refreshLayout = (MySmartRefreshLayout) findCachedViewById(R.id.srl);
        // The refresh layout gets the list and adapter directly, so paging code outside this class
        // can read and update them.
        refreshLayout.dataList = listData;
        refreshLayout.adapter = adapter;
        adapter.setNewData(listData);
        findCachedViewById(R.id.rlAdd).setVisibility(View.GONE);
    }

    @Override
    public void onErrorChildViewClick(View view) {
        ((MySmartRefreshLayout) findCachedViewById(R.id.srl)).setIsRefresh(true);
        loadMessages(0);
    }

    @Subscribe
    public final void onEvent(Object event) {
    }

    @Override
    public void afterInit() {
        // Pressing enter in the search box drops its focus and reloads from offset 0 with the
        // current search text.
        EdittextSoftKeyboardEnter.SetEnter((EditText) findCachedViewById(R.id.etSearch), new EdittextSoftKeyboardEnter.OnClickListener() {
            @Override
            public final void onClick() {
                findCachedViewById(R.id.etSearch).clearFocus();
                ((MySmartRefreshLayout) findCachedViewById(R.id.srl)).setIsRefresh(true);
                loadMessages(0);
            }
        });
        ((RecyclerView) findCachedViewById(R.id.rlv_car)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any scroll while the search box has focus clears it and hides the soft keyboard,
                // so typing doesn't continue while browsing results.
                if (findCachedViewById(R.id.etSearch).hasFocus()) {
                    findCachedViewById(R.id.etSearch).clearFocus();
                    KeyBoardUtils.closeKeybord((EditText) findCachedViewById(R.id.etSearch), MsgListActivity.this);
                }
            }
        });

        ((MySmartRefreshLayout) findCachedViewById(R.id.srl)).setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnMyRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout, int pageNum) {
                // Both refresh and load-more pass the layout's pageNum straight through as the
                // request's start value.
                loadMessages(pageNum);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout, int pageNum) {
                loadMessages(pageNum);
            }
        });

    }

    /**
     * Builds the request from the start offset, the search text and the page size, posts it, and
     * on success lets ListResultHandler fill listData and update the status views; every outcome
     * closes the refresh header or footer first.
     */
    public final void loadMessages(final int start) {
        HttpParams requestParams = new HttpParams();
        requestParams.put("carrierStatus", 1, new boolean[0]);
        requestParams.put("start", start, new boolean[0]);
        // The search key is sent only when the box has text; with an empty box the request carries
        // just carrierStatus, start, length and formId.
        if (ViewUtil.getViewString((EditText) findCachedViewById(R.id.etSearch)).length() != 0) {
            requestParams.put("search", ViewUtil.getViewString((EditText) findCachedViewById(R.id.etSearch)), new boolean[0]);
        }
        // Page size comes from the refresh layout, so this value must agree with how that layout
        // advances pageNum.
        requestParams.put("length", ((MySmartRefreshLayout) findCachedViewById(R.id.srl)).getPageNum(), new boolean[0]);
        requestParams.put("formId", 3020212, new boolean[0]);
        new PostRequest<RowListMsg<List<SelfHashMap<String, Object>>>>("https://shop-app.example/v1/app/model/doSearchByForm").params(requestParams).execute(new PortLoadCallback<RowListMsg<List<SelfHashMap<String, Object>>>>(this, true) {
            @Override
            public void onSuccess(Response<RowListMsg<List<SelfHashMap<String, Object>>>> response, String desc) {
                ((MySmartRefreshLayout) findCachedViewById(R.id.srl)).closeHeaderOrFooter();
                new ListResultHandler().handleResponse(MsgListActivity.this, response, (MySmartRefreshLayout) findCachedViewById(R.id.srl), statusManager, listData);
                // Only a first-page load (start 0) scrolls back to the top, so loading more keeps
                // the current position.
                if (start == 0) {
                    ((RecyclerView) findCachedViewById(R.id.rlv_car)).scrollToPosition(0);
                }
            }

            @Override
            public void onError(String desc) {
                ((MySmartRefreshLayout) findCachedViewById(R.id.srl)).closeHeaderOrFooter();
                // The error layout's child click leads to onErrorChildViewClick, which retries
                // from offset 0.
                statusManager.showErrorLayout();
            }

            @Override
            public void onFail(int errCode, String desc) {
                ((MySmartRefreshLayout) findCachedViewById(R.id.srl)).closeHeaderOrFooter();
                // A failure code is handled the same way as a transport error; errCode and desc
                // are not shown.
                statusManager.showErrorLayout();
            }
        });
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    // Looks a view up once and keeps it for later calls
    public View findCachedViewById(int id) {
        // The map is created lazily so lookups work whenever this is first called.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A null result is also stored, but get returns null for it, so a missing id is looked up
        // again on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}
