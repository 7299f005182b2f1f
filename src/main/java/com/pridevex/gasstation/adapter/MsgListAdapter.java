package com.pridevex.gasstation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;

/**
 * 用户消息
 */
public final class MsgListAdapter extends BaseQuickAdapter<SelfHashMap<String, Object>, BaseViewHolder> {
    public MsgListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, SelfHashMap<String, Object> item) {
        // The looked-up maps are discarded; every row shows the same fixed title and message
        // regardless of the item's contents.
        item.getMap("ShopUser");
        item.getMap("ShopRole");

        helper.setText(R.id.title,"收银消息");
        helper.setText(R.id.msg,"测试门店 张三收银员收司机100元");
    }
}
