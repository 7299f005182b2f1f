/*
 * Shows a paged, searchable address list and can also act as a picker that returns the tapped
 * address to its caller. initData builds one list that the adapter and the refresh layout both
 * hold. initView loads the first page, and afterInit connects the search key, pull-to-refresh,
 * load-more and row taps to loadPage or to returning a result. An event bus message with code 650
 * starts a fresh reload.
 */
package com.pridevex.gasstation.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.adapter.AddressListAdapter;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.enpty.eventbusBean.EventMsg;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.RowListMsg;
import com.pridevex.gasstation.common.https.util.Convert;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.EdittextSoftKeyboardEnter;
import com.pridevex.gasstation.common.view.MySmartRefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.common.mvp.presenter.Presenter;
import app.common.list.ListResultHandler;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/*
 * 地址列表页
 */
public class AddressListActivity extends BaseActivity implements View.OnClickListener {  
	/**
	 * Views injected by the generated binding class; they are null before binding and again after
	 * unbind.
	 */
	@BindView(R.id.rev_addresslist)
    public RecyclerView mRecyclerView;
	@BindView(R.id.refresh_attention)
    public MySmartRefreshLayout mRefreshLayout;
	@BindView(R.id.et_search)
    public EditText etSearch;
	@BindView(R.id.ll_add)
    public RelativeLayout mRlAdd;

    /**
     * adapter, listData and layoutManager are created in initData; the listeners set in afterInit
     * use adapter, so that setup must run first.
     */
    public AddressListAdapter adapter;
    public List<SelfHashMap<String, Object>> listData;
    public LinearLayoutManager layoutManager;
    
    public Presenter presenter;
    
    /**
     * Opens the list in picker mode: the isSelect extra makes a row tap finish with RESULT_OK, and
     * the caller receives it in onActivityResult under requestCode.
     */
    public static void startSelect(final Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddressListActivity.class);
        intent.putExtra("isSelect", true);
		activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Runs on the main thread because it drives the refresh layout; only code 650 is handled, and
     * other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
		switch (msg.getCode()) {
			case 650 :
				mRefreshLayout.autoRefresh();
		}
    }

    /**
     * Requests one page from row offset start, with the page size taken from the refresh layout.
     * For example a search of "  Li  " sends addressContacter "Li", while a blank or all-space
     * search sends no filter at all.
     */
    public final void loadPage(int start) {
        HttpParams params = new HttpParams();
        params.put("start", start);
        if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
			params.put("addressContacter", etSearch.getText().toString().trim());
        }
        params.put("length", mRefreshLayout.getPageNum());
        params.put("formId", Constant.FROMID_Address_List);

		PostRequest<RowListMsg<List<SelfHashMap<String, Object>>>> request = new PostRequest<>("https://shop-app.example/v1/app/model/doSearchByForm");
        request.params(params).execute(new PortLoadCallback<RowListMsg<List<SelfHashMap<String, Object>>>>(AddressListActivity.this, true) {
            // Both failure paths stop the header or footer indicator before switching to the error
            // layout, so the indicator does not keep running.
            @Override
            public void onError(String desc) {
                mRefreshLayout.closeHeaderOrFooter();
                statusManager.showErrorLayout();
            }

            @Override
            public void onFail(int code, String desc) {
                mRefreshLayout.closeHeaderOrFooter();
                statusManager.showErrorLayout();
            }

            @Override
            public void onSuccess(Response<RowListMsg<List<SelfHashMap<String, Object>>>> response, String desc) {
                // ListResultHandler merges the rows into listData, the same list the adapter and
                // refresh layout hold, so all three stay in step.
                new ListResultHandler().handleResponse(AddressListActivity.this, response, mRefreshLayout, statusManager, listData);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    /**
     * Sets the layout's refresh flag before the first fetch, the same step the search handler
     * takes before it reloads from offset 0.
     */
    @Override
    public void initView() {
        mRefreshLayout.setIsRefresh(true);
        loadPage(mRefreshLayout.getStart());
    }

    @Override
    public void initData() {
        // Dark status-bar icons, toolbar padded below the bar, and keyboardEnable(false) keeps
        // keyboard handling out of ImmersionBar.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.0F);
        immersionBar.statusBarColor(R.color.gray_999999);
        immersionBar.titleBar(toolbar);
        immersionBar.titleBarMarginTop(toolbar);
        immersionBar.keyboardEnable(false);
        immersionBar.init();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        toolbar.setTitle("地址管理");
        showStatus(ActivityStatus.NORMAL_STATUS, mRecyclerView);
        // Creates the single list handed to both the adapter and the refresh layout below;
        // assigning a new list to listData later would stop that sharing.
        listData = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new AddressListAdapter(AddressListActivity.this, listData);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.dataList = listData;
        mRefreshLayout.adapter = adapter;
        mRlAdd.setOnClickListener(this);
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void afterInit() {
        // Pressing enter in the search box restarts from offset 0 with the refresh flag set, so a
        // new filter begins at the first row.
        EdittextSoftKeyboardEnter.SetEnter(etSearch, new EdittextSoftKeyboardEnter.OnClickListener() {
            @Override
            public void onClick() {
                mRefreshLayout.setIsRefresh(true);
                loadPage(0);
            }
        });
        // The layout supplies the start offset for both gestures, and each gesture passes it
        // straight to loadPage.
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnMyRefreshLoadMoreListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout, int start) {
				loadPage(start);
			}

			@Override
			public void onLoadMore(RefreshLayout refreshLayout, int start) {
				loadPage(start);
			}
		});
        adapter.setOnItemClickListener(new AddressListAdapter.OnItemClickListener() {
            @Override
            public void editListener(SelfHashMap<String, Object> param) {
            }

            // Started to pick (startSelect), a tapped row goes back to the caller as "addressMap".
            @Override
            public void itemClickListener(SelfHashMap<String, Object> param) {
                if (getIntent().getBooleanExtra("isSelect", false)) {
                    setResult(RESULT_OK, new Intent().putExtra("addressMap", Convert.toJson(param)));
                    finish();
                }
            }

            @Override
            public void deleteListener(SelfHashMap<String, Object> param) {
            }
        });
    }
}
