/*
 * ButterKnife binding for AccountAdapter.OrderViewHolder: the constructor finds each required row
 * view in the item view and stores it in the holder field of the same name. findRequiredViewAsType
 * checks each view's type during that lookup. unbind drops the target and sets the listed holder
 * fields to null.
 */
package com.pridevex.gasstation.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.view.BoldTextView;

public class AccountAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  public AccountAdapter.OrderViewHolder target;

  public AccountAdapter$OrderViewHolder_ViewBinding(AccountAdapter.OrderViewHolder target,
      View source) {
    // Stored so unbind can reach the holder later; a null target is what marks the binding as
    // already cleared.
    this.target = target;

    // Each lookup names its field in the message, so a missing id or wrong view type in
    // item_account_layout fails at bind time with an exception that says which field it was.
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.orderNo, "field 'orderNo'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'companyName'", BoldTextView.class);
    target.info1 = Utils.findRequiredViewAsType(source, R.id.info1, "field 'info1'", TextView.class);
    target.info2 = Utils.findRequiredViewAsType(source, R.id.info2, "field 'info2'", TextView.class);
    target.info3 = Utils.findRequiredViewAsType(source, R.id.info3, "field 'info3'", TextView.class);
    target.info4 = Utils.findRequiredViewAsType(source, R.id.info4, "field 'info4'", TextView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.infoLayout, "field 'infoLayout'", ConstraintLayout.class);
    target.amountBefore = Utils.findRequiredViewAsType(source, R.id.amountBefore, "field 'amountBefore'", TextView.class);
    target.moneyCost = Utils.findRequiredViewAsType(source, R.id.moneyCost, "field 'moneyCost'", BoldTextView.class);
    target.moneyUnit = Utils.findRequiredViewAsType(source, R.id.moneyUnit, "field 'moneyUnit'", TextView.class);
    target.amountAfter = Utils.findRequiredViewAsType(source, R.id.amountAfter, "field 'amountAfter'", TextView.class);
    target.rlOrderItem = Utils.findRequiredViewAsType(source, R.id.rl_order_item, "field 'rlOrderItem'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    AccountAdapter.OrderViewHolder target = this.target;
    // Calling unbind a second time throws, since the first call has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyName = null;
    target.info1 = null;
    target.info2 = null;
    target.info3 = null;
    target.info4 = null;
    target.amountBefore = null;
    target.moneyCost = null;
    target.amountAfter = null;
  }
}
