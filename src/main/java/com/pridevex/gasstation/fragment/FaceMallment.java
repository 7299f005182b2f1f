/*
 * Inflates fragment_face_mail and binds a refresh layout and a recycler view, but does no setup in
 * initView and declines the event bus.
 */
package com.pridevex.gasstation.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.view.MySmartRefreshLayout;

import app.common.base.BaseFragment;

public class FaceMallment extends BaseFragment {
    @BindView(R.id.driStationRefresh)
    public MySmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rlv_oil)
    public RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_mail;
    }

    @Override
    public void initView() {

    }

    @Override
    public boolean usesEventBus() {
        return false;
    }
}
