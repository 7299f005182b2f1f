package app.common.list;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.pridevex.gasstation.common.https.enpty.RowListMsg;
import com.pridevex.gasstation.common.view.MySmartRefreshLayout;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * Puts one page of a list response into the screen's list: a refresh replaces the rows, a load
 * more appends them. The layout's offset moves past them, and a short page means no more data.
 */
public class ListResultHandler<T> {

    /**
     * The body's data must be a list, since addAll of a null list throws. An empty page is fine.
     */
    public void handleResponse(Activity activity, Response<RowListMsg<List<T>>> response, MySmartRefreshLayout layout,
                               StatusLayoutManager statusManager, List<T> list) {
        List<T> rows = response.body().getData();
        if (layout.isRefresh()) {
            list.clear();
        }
        list.addAll(rows);
        // The offset becomes the total held, e.g. 10 rows kept plus 10 new gives 20.
        layout.setStart(list.size());
        layout.closeHeaderOrFooter();
        // A page shorter than the page size, an empty one included, stops further loading.
        layout.setNoMoreData(rows.size() < layout.getPageNum());
        layout.adapter.notifyDataSetChanged();
        // After a refresh that returned nothing, the list is empty and the empty layout shows.
        if (list.isEmpty()) {
            statusManager.showEmptyLayout();
        } else {
            statusManager.showSuccessLayout();
        }
        // Reset only at the end, so isRefresh above still saw this request's mode.
        layout.setIsRefresh(false);
    }
}
