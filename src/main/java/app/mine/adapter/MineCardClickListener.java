/*
 * Click handler for MineCardAdapter rows. It reads the AccountData at the clicked position from
 * mineData and starts AccountActivity with the account id, the account name, mineData's tax and
 * that item as JSON.
 */
package app.mine.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridevex.gasstation.activity.AccountActivity;
import com.pridevex.gasstation.adapter.MineCardAdapter;
import com.pridevex.gasstation.common.https.util.Convert;
import com.pridevex.gasstation.newbean.AccountData;
import com.pridevex.gasstation.newbean.MineData;

import java.util.List;

public final class MineCardClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final MineCardAdapter adapter;
    public final MineData mineData;

    public MineCardClickListener(MineCardAdapter mineCardAdapter, MineData mineData) {
        this.adapter = mineCardAdapter;
        this.mineData = mineData;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Context context = view.getContext();
        List<AccountData> list = this.mineData.getList();
        AccountData accountData;
        // When the list or the item is null, String.valueOf turns the null into the text "null",
        // while accountName below stays a real null.
        String accountId = String.valueOf((list == null || (accountData = list.get(position)) == null) ? null : accountData.getAccountId());
        List<AccountData> list2 = this.mineData.getList();
        String accountName = (list2 == null || (accountData = list2.get(position)) == null) ? null : accountData.getAccountName();
        Integer tax = this.mineData.getTax();
        List<AccountData> list3 = this.mineData.getList();
        // The clicked position is used directly as a list index, so the list must match the
        // adapter's rows. If the list is null, null is handed to Convert.toJson.
        AccountActivity.start(context, accountId, accountName, tax, Convert.toJson(list3 != null ? list3.get(position) : null));
    }
}
