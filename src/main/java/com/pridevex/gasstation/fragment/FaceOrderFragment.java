/*
 * Shows a paged, searchable list of rows split across four tabs, with pull-to-refresh and
 * load-more. initExtras builds the shared list, the adapter, the empty and error status views and
 * the tabs. initView selects the first tab and loads its first page. initListeners then wires the
 * search key, scrolling, paging and tab events, and each of these ends in loadData. loadData posts
 * the offset, page size, optional search text and the selected tab's form id, then on reply fills
 * orderList through ListResultHandler and updates that tab's count badge.
 */
package com.pridevex.gasstation.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pridevex.gasstation.adapter.OrderListAdapter;
import com.pridevex.gasstation.common.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.RowListMsg;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.EdittextSoftKeyboardEnter;
import com.pridevex.gasstation.common.util.KeyBoardUtils;
import com.pridevex.gasstation.common.util.ViewUtil;
import com.pridevex.gasstation.common.view.MySmartRefreshLayout;

import app.common.list.ListResultHandler;
import app.common.base.BaseFragment;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class FaceOrderFragment extends BaseFragment {

    /**
     * These view fields are assigned by FaceOrderFragment_ViewBinding and set back to null by its
     * unbind, so none of them may be used after unbinding.
     */
    @BindView(com.pridevex.gasstation.R.id.srl_refreshLayout)
    public MySmartRefreshLayout mRefreshLayout;
    @BindView(com.pridevex.gasstation.R.id.et_search)
    public EditText etSearch;
    @BindView(com.pridevex.gasstation.R.id.tl_tablayout)
    public TabLayout tabLayout;
    @BindView(com.pridevex.gasstation.R.id.rv_recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(com.pridevex.gasstation.R.id.view_search)
    public LinearLayout view_search;

    /**
     * Created in initExtras and dereferenced in initListeners, so initListeners needs initExtras
     * to have run first.
     */
    public OrderListAdapter adapter;
    public List<SelfHashMap<String, Object>> orderList;

    @Override
    public void initExtras() {
        // The same list instance is handed to the adapter, the refresh layout and ListResultHandler,
        // so it must not be reassigned later or they would drift apart.
        orderList = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new OrderListAdapter(getActivity(), orderList,0);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setAdapter(orderList, adapter);
        // empty view of the status layout, icon chosen by the status type
        BaseFragment.FragmentStatus statusType = BaseFragment.FragmentStatus.NORMAL_STATUS;
        // inflater may not be set yet when this runs, so it is created from the activity on
        // demand.
        if (inflater == null) {
            inflater = LayoutInflater.from(getActivity());
        }
        View emptyView = inflater.inflate(R.layout.status_order_empty_layout, null);
        if (statusType == BaseFragment.FragmentStatus.NORMAL_STATUS) {
            ((ImageView) emptyView.findViewById(R.id.iv_status_empty_img)).setImageResource(R.mipmap.statue_no_data_icon);
        } else if (statusType == BaseFragment.FragmentStatus.STATUS_SEARCH_ENPTY) {
            ((ImageView) emptyView.findViewById(R.id.iv_status_empty_img)).setImageResource(R.mipmap.statue_search_empty_icon);
        }
        StatusLayoutManager.Builder builder = new StatusLayoutManager.Builder(mRecyclerView);
        builder.setEmptyLayout(emptyView);
        builder.setErrorLayout(R.layout.status_error_layout);
        // The empty and error layouts use the same image id as their click target, and clicks go
        // to this fragment as the status listener.
        builder.setEmptyClickViewID(R.id.iv_status_empty_img).setErrorClickViewID(R.id.iv_status_empty_img);
        builder.setDefaultLayoutsBackgroundColor(Color.WHITE);
        builder.setOnStatusChildClickListener(this);
        // The status manager wraps the RecyclerView; this fragment is passed as the listener so a
        // tap on the empty view reaches onEmptyChildClick.
        statusManager = builder.build();
        // Each tab stores its form id as its tag, and loadData reads it back as the request's
        // formId. The order of these calls therefore fixes which form tab 0 loads first and which
        // three positions get a count badge.
        addTab("待装货", Constant.FROMID_Order_Load);
        addTab("待卸货", Constant.FROMID_Order_unLoad);
        addTab("待签收", Constant.FROMID_Order_Sign);
        addTab("全部运单", Constant.FROMID_Order_All);
    }

    private void addTab(String name,int code) {
        TabLayout.Tab tab = tabLayout.newTab();
        // The custom view holds the title, the count badge and the iv_background_line image that
        // the tab listener toggles.
        View v=getLayoutInflater().inflate(com.pridevex.gasstation.R.layout.newtab,null);
        TextView title=v.findViewById(com.pridevex.gasstation.R.id.tv_title_tab);
        title.setText(name);
        tab.setCustomView(v);
        tab.setCustomView(tab.getCustomView());
        tab.setTag(code);
        tab.setCustomView(v);
        tab.setCustomView(tab.getCustomView());
        // The tab is added without being selected, so no tab is selected until initView picks tab
        // 0. loadData needs a selection, because position -1 makes getTabAt return null.
        tabLayout.addTab(tab, tabLayout.getTabCount(), false);
    }

    @Override
    public void initView() {
        // The tab listener is only added in initListeners, after this, so selecting tab 0 loads
        // nothing by itself: the first page is asked for here.
        tabLayout.getTabAt(0).select();
        loadData(true);
    }

    @Override
    public void onEmptyChildClick(View view) {
        // A tap on the empty image reloads the current tab from offset 0.
        loadData(true);
    }

    @Override
    public int getLayoutId() {
        return com.pridevex.gasstation.R.layout.fragment_face_bill2;
    }
    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void initListeners() {
        // Pressing the keyboard's enter key drops focus from the box and reloads from offset 0
        // with the typed text as the filter.
        EdittextSoftKeyboardEnter.SetEnter(etSearch, new EdittextSoftKeyboardEnter.OnClickListener() {
            @Override
            public void onClick() {
                etSearch.clearFocus();
                mRefreshLayout.setIsRefresh(true);
                loadData(true);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // The focus check keeps this to the first scroll after typing; later scroll events
                // find no focus and do nothing.
                if (etSearch.hasFocus()) {
                    etSearch.clearFocus();
                    KeyBoardUtils.closeKeybord(etSearch, getContext());
                }
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
        adapter.setOnRobClickListener(new OrderRobListener() {
          @Override
          public void onClick(final SelfHashMap<String, Object> data, final int updateStatusId, final boolean isFlag) {
          }
        });

        // Both paths go through loadData, which takes the offset and page size from the layout
        // itself rather than from the pageNum argument.
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnMyRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout, int pageNum) {
                loadData(false);
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout, int pageNum) {
                loadData(true);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
               // The line under the tab is marked selected here and unmarked in onTabUnselected,
               // so only the chosen tab shows it.
               ImageView rootLine= tab.getCustomView().findViewById(com.pridevex.gasstation.R.id.iv_background_line);
               rootLine.setSelected(true);
                mRefreshLayout.setIsRefresh(true);
                loadData(true);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((ImageView) tab.getCustomView().findViewById(com.pridevex.gasstation.R.id.iv_background_line)).setSelected(false);

            }

            // Tapping the tab that is already shown reloads it from offset 0, the same as
            // selecting it.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                ((ImageView)tab.getCustomView().findViewById(com.pridevex.gasstation.R.id.iv_background_line)).setSelected(true);
                mRefreshLayout.setIsRefresh(true);
                loadData(true);
            }
        });
    }

    private void loadData(boolean isRefresh) {
        HttpParams params = new HttpParams();
        // A refresh always starts at offset 0; load-more continues from the offset the refresh
        // layout keeps.
        params.put("start", isRefresh ? 0 : mRefreshLayout.getStart());
        params.put("length", mRefreshLayout.getPageNum());
        // The search key is sent only when the box holds text, so an empty box lists rows without
        // a filter.
        if (!ViewUtil.getViewString(etSearch).isEmpty()) {
            params.put("search", ViewUtil.getViewString(etSearch));
        }
        // The cast to Integer holds because addTab stored an int code as the tag, which is
        // autoboxed.
        params.put("formId",((Integer) tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag()).intValue());
        // An answer that comes after another tab was chosen is dropped; that tab's own request
        // follows.
        final int tab = tabLayout.getSelectedTabPosition();
        PostRequest<RowListMsg<List<SelfHashMap<String, Object>>>> request = new PostRequest<>("https://shop-app.example/v1/app/model/doSearchByForm");
        request.params(params).execute(new PortLoadCallback<RowListMsg<List<SelfHashMap<String, Object>>>>(getActivity(), true) {

            @Override
            public void onSuccess(Response<RowListMsg<List<SelfHashMap<String, Object>>>> response, String desc) {
                if (tab != tabLayout.getSelectedTabPosition()) return;

                // The refresh or load-more spinner is stopped on every outcome for the tab shown,
                // success or failure.
                mRefreshLayout.closeHeaderOrFooter();
                // The adapter learns which tab position, 0 to 3, the rows it now shows belong to.
                adapter.listType = tabLayout.getSelectedTabPosition();
                // ListResultHandler fills orderList and updates the paging and empty state from the
                // response.
                new ListResultHandler<SelfHashMap<String, Object>>().handleResponse(FaceOrderFragment.this.getActivity(), response, mRefreshLayout, statusManager, orderList);
                // After a refresh the list jumps back to the top; load-more keeps the current
                // scroll position.
                if (isRefresh) {
                    mRecyclerView.scrollToPosition(0);
                }
                // The badge caps at two digits: 150 gives "99+", 99 gives "99" and 0 gives "0".
                int num = response.body().getRecordsFiltered();
                String text="";
                if (num > 99) {
                    text = "99+";
                } else {
                    text = "" + num;
                }
                // Only positions 0 to 2 get a badge, so the fourth tab never shows one. The badge
                // is updated only for the tab just loaded, and the other tabs keep their last
                // value.
                if (tabLayout.getSelectedTabPosition() < 3) {
                    TextView tv = tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().findViewById(com.pridevex.gasstation.R.id.count);
                    tv.setText("" + text);
                    ((TextView) tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().findViewById(com.pridevex.gasstation.R.id.count)).setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFail(int errCode, String msg) {
                // On failure the spinner stops and the error layout replaces the list, while
                // orderList keeps its earlier rows.
                if (tab != tabLayout.getSelectedTabPosition()) return;
                mRefreshLayout.closeHeaderOrFooter();
                statusManager.showErrorLayout();
            }
            @Override
            public void onError(String desc) {
                // Same handling as onFail: stale replies are ignored, and the shown tab gets the
                // error layout.
                if (tab != tabLayout.getSelectedTabPosition()) return;
                mRefreshLayout.closeHeaderOrFooter();
                statusManager.showErrorLayout();
            }
        });
    }

    /** The listener the fragment gives its rows: through it a row reaches this fragment's activity. */
    public class OrderRobListener implements OrderListAdapter.OnRobClickListener {
        public final FaceOrderFragment fragment = FaceOrderFragment.this;

        @Override
        public void onClick(SelfHashMap<String, Object> data, int updateStatusId, boolean isFlag) {
        }
    }
}
