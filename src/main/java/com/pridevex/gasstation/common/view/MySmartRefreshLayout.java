package com.pridevex.gasstation.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * Pull to refresh and load more that keeps the paging state: the page size, the offset of the
 * next page and whether the next result replaces the list. It holds the screen's list and adapter.
 * The classic header and footer show the pull states.
 */
public class MySmartRefreshLayout extends SmartRefreshLayout {
    /**
     * The screen's own list object, set by setAdapter.
     */
    public List<SelfHashMap<String, Object>> dataList;
    public RecyclerView.Adapter<?> adapter;
    /**
     * Page size; 10 until setPageNum changes it.
     */
    private int pageNum = 10;
    /**
     * Offset of the next page. This class never advances it; the screen sets it with setStart
     * after a load.
     */
    private int start;
    /**
     * Set on every pull down and never cleared here; setIsRefresh(false) is left to the screen.
     */
    private boolean isRefresh;

    public interface OnMyRefreshLoadMoreListener {
        void onRefresh(RefreshLayout refreshLayout, int start);

        void onLoadMore(RefreshLayout refreshLayout, int start);
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }

    /** A pull down asks for the first page as a refresh; a pull up asks from the current offset. */
    public void setOnMyRefreshLoadMoreListener(final OnMyRefreshLoadMoreListener listener) {
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // A refresh always asks from offset 0, whatever start holds.
                listener.onRefresh(refreshLayout, 0);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more leaves isRefresh as it is.
                listener.onLoadMore(refreshLayout, start);
            }
        });
    }

    /**
     * Keeps the references given; nothing is copied or filled in.
     */
    public void setAdapter(List<SelfHashMap<String, Object>> dataList, RecyclerView.Adapter<?> adapter) {
        this.dataList = dataList;
        this.adapter = adapter;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
