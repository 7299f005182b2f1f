/*
 * Shows a list of image strings: each item is handed to ImageGlideUtil.loadAdd together with the
 * row's iv_img view and the status_icon_error mipmap, using the adapter's inherited mContext.
 */
package com.pridevex.gasstation.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.util.ImageGlideUtil;

public final class ShowImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ShowImageAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        ImageGlideUtil.instance(mContext).loadAdd(item, iv_img, R.mipmap.status_icon_error);
    }
}
