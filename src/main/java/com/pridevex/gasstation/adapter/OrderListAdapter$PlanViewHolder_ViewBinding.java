/*
 * ButterKnife view binding for OrderListAdapter.PlanViewHolder. ButterKnife.bind in the holder's
 * constructor finds this class by the holder's binary name plus _ViewBinding and calls the
 * constructor. The constructor looks up each view by id in the inflated row and writes it into the
 * holder's field. unbind later reverses this by nulling every field. The ids and types here must
 * stay in step with the @BindView annotations in PlanViewHolder; a field added there needs a
 * lookup here and a null in unbind.
 */
package com.pridevex.gasstation.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.view.MarqueeText;

public class OrderListAdapter$PlanViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; unbind sets it to null, so a second unbind can be detected.
     */
    public OrderListAdapter.PlanViewHolder target;

    public OrderListAdapter$PlanViewHolder_ViewBinding(OrderListAdapter.PlanViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent from source or
        // the view is not of the given class; the quoted field text only appears in that message.
        target.tvFirstCarCode = Utils.findRequiredViewAsType(source, R.id.tvFirstCarCode, "field 'tvFirstCarCode'", TextView.class);
        target.tvCarCode = Utils.findRequiredViewAsType(source, R.id.tvCarCode, "field 'tvCarCode'", TextView.class);
        target.llCarcoodLayout = Utils.findRequiredViewAsType(source, R.id.ll_carcood_layout, "field 'llCarcoodLayout'", LinearLayout.class);
        target.tvPlanNumber = Utils.findRequiredViewAsType(source, R.id.tvPlanNumber, "field 'tvPlanNumber'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
        target.tvStartCity = Utils.findRequiredViewAsType(source, R.id.tvStartCity, "field 'tvStartCity'", TextView.class);
        target.tvEndCity = Utils.findRequiredViewAsType(source, R.id.tvEndCity, "field 'tvEndCity'", TextView.class);
        target.rlAddressLayout = Utils.findRequiredViewAsType(source, R.id.rl_address_layout, "field 'rlAddressLayout'", RelativeLayout.class);
        // The layout's tvGoodsName, like tvPathName, must be a MarqueeText, or the typed lookup
        // fails and the whole binding fails with it.
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", MarqueeText.class);
        target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tvLoad, "field 'tvLoad'", TextView.class);
        target.tvLoadTime = Utils.findRequiredViewAsType(source, R.id.tvLoadTime, "field 'tvLoadTime'", TextView.class);
        target.tvUnloadTime = Utils.findRequiredViewAsType(source, R.id.tvUnloadTime, "field 'tvUnloadTime'", TextView.class);
        target.tvUnload = Utils.findRequiredViewAsType(source, R.id.tvUnload, "field 'tvUnload'", TextView.class);
        target.tvPathName = Utils.findRequiredViewAsType(source, R.id.tvPathName, "field 'tvPathName'", MarqueeText.class);
        target.tvDriver = Utils.findRequiredViewAsType(source, R.id.tvDriver, "field 'tvDriver'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.rlGoodsmanageLayout = Utils.findRequiredViewAsType(source, R.id.rl_goodsmanage_layout, "field 'rlGoodsmanageLayout'", RelativeLayout.class);
        target.rlPlanItem = Utils.findRequiredViewAsType(source, R.id.rl_plan_item, "field 'rlPlanItem'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local and clearing the field before nulling the views means any
        // second call hits the null check and throws.
        OrderListAdapter.PlanViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFirstCarCode = null;
        target.tvCarCode = null;
        target.llCarcoodLayout = null;
        target.tvPlanNumber = null;
        target.tvOrderStatus = null;
        target.tvStartCity = null;
        target.tvEndCity = null;
        target.rlAddressLayout = null;
        target.tvGoodsName = null;
        target.tvLoad = null;
        target.tvLoadTime = null;
        target.tvUnloadTime = null;
        target.tvUnload = null;
        target.tvPathName = null;
        target.tvDriver = null;
        target.tvPrice = null;
        target.rlGoodsmanageLayout = null;
        target.rlPlanItem = null;
    }
}
