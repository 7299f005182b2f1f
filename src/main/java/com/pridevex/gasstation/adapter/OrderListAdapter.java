/*
 * Shows waybill rows in a RecyclerView, all with the adapter_order_item layout and a
 * PlanViewHolder. Each row is a map holding nested maps; onBindViewHolder reads mostly the Waybill
 * map, plus Contract and Status, to fill the holder's views. When a listener is set, the row and
 * its tv_edit_plan button carry the row map as a tag and route clicks to onClick. onClick casts
 * the listener to FaceOrderFragment.OrderRobListener to reach its fragment's activity, then opens
 * either the plan editor or the order details screen.
 */
package com.pridevex.gasstation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.activity.OrderDetailsActivity;
import com.pridevex.gasstation.activity.PlanEditDetailsActivity;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.util.Convert;
import com.pridevex.gasstation.common.view.MarqueeText;
import com.pridevex.gasstation.fragment.FaceOrderFragment.OrderRobListener;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Held by reference, not copied; a null list counts as empty in getItemCount, and changes need
     * the usual RecyclerView notify calls to appear.
     */
    public List<SelfHashMap<String, Object>> items;
    public LayoutInflater inflater;
    /**
     * When null, rows get no click handlers and onClick returns at once; when set, it must be an
     * OrderRobListener, since onClick casts to that type.
     */
    public OnRobClickListener listener;
    /**
     * Only the value 3 makes rows show the waybill status name; any other value leaves
     * tvOrderStatus empty.
     */
    public int listType;//订单类型

    public void setOnRobClickListener(OnRobClickListener listener) {
        this.listener = listener;
    }

    public interface OnRobClickListener {
        void onClick(SelfHashMap<String, Object> data, int updateStatusId, boolean isFlag);
    }

    public OrderListAdapter(Context context, List<SelfHashMap<String, Object>> items, int listType) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.listType = listType;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SelfHashMap<String, Object> item = items.get(position);
        if (holder instanceof PlanViewHolder) {
            PlanViewHolder planHolder = (PlanViewHolder) holder;
            item.getMap("OrderRoute");//运输路线
            item.getMap("OrderPlan");//计划
            item.getMap("LoadArea");//装货地信息
            item.getMap("UnloadArea");//卸货地信息
            item.getMap("Logistics");//所属物流商
            SelfHashMap<String, Object> Contract = item.getMap("Contract");//合同
            SelfHashMap<String, Object> Waybill = item.getMap("Waybill");//运单
            item.getMap("ParentOrderPlan");
            SelfHashMap<String, Object> Status = item.getMap("Status");//运单状态

            if (listener != null) {
                // Tags are reset on each bind, so onClick reads the map of the row that the
                // recycled view now shows.
                planHolder.itemView.setTag(item);
                planHolder.itemView.setOnClickListener(this);
                View editPlan = planHolder.itemView.findViewById(R.id.tv_edit_plan);
                editPlan.setTag(item);
                editPlan.setOnClickListener(this);
            }
            // An empty or null goodsUnit becomes "", so the load and unload amounts below then
            // carry no unit suffix.
            String unit = TextUtils.isEmpty(Waybill.getAllString("goodsUnit"))?"":Waybill.getAllString("goodsUnit");
            planHolder.tvPlanNumber.setText("" + Waybill.getAllString("billCode"));
            // The plate is split into its first character and the rest; an empty truckCode shows
            // nothing in either.
            String truckCode = Waybill.getAllString("truckCode");
            // Example: 京A123 gives tvFirstCarCode 京 and tvCarCode A123; a one-character plate
            // fills only the first view.
            planHolder.tvCarCode.setText(truckCode.substring(Math.min(1, truckCode.length())));//车净位
            planHolder.tvFirstCarCode.setText(truckCode.substring(0, Math.min(1, truckCode.length())));//车首位
            planHolder.tvDriver.setText("驾驶员 | " + Waybill.getAllString("driverName") + " " + Waybill.getAllString("driverTel"));//驾驶员
            planHolder.tvPathName.setText(Waybill.getAllString("routeName"));//线路
            planHolder.tvStartCity.setText(Contract.getAllString("saleName"));//装货地
            planHolder.tvEndCity.setText(Contract.getAllString("purchaseName"));//卸货地
            planHolder.tvGoodsName.setText("货物 | " + Waybill.getAllString("goodsName"));//品类
            planHolder.tvOrderStatus.setText(listType == 3 ? Status.getAllString("statusName") : "");//订单状态
            planHolder.tvLoad.setText("已装" + Waybill.getDoubleDecimalString("loadNums") + unit);//已装
            // The loaded amount and its time are shown or hidden together, keyed on loadTime
            // alone, so a load amount without a time stays hidden.
            planHolder.tvLoad.setVisibility(TextUtils.isEmpty(Waybill.getAllString("loadTime")) ? View.GONE : View.VISIBLE);
            planHolder.tvLoadTime.setText("| " + Waybill.getAllString("loadTime"));//装货时间
            planHolder.tvLoadTime.setVisibility(TextUtils.isEmpty(Waybill.getAllString("loadTime")) ? View.GONE : View.VISIBLE);

            planHolder.tvUnload.setText("已卸" + Waybill.getDoubleDecimalString("unloadNums") + unit);
            // Same rule for unloading, keyed on unloadTime.
            planHolder.tvUnload.setVisibility(TextUtils.isEmpty(Waybill.getAllString("unloadTime")) ? View.GONE : View.VISIBLE);
            planHolder.tvUnloadTime.setText("| " + Waybill.getAllString("unloadTime"));//卸货时间
            planHolder.tvUnloadTime.setVisibility(TextUtils.isEmpty(Waybill.getAllString("unloadTime")) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Both wired views carry the row map as their tag, so the map is read back from whichever
        // one was clicked.
        SelfHashMap map = (SelfHashMap) v.getTag();
        // The branch is chosen by the clicked view's id; an item click opens details only when the
        // item view's id is rl_plan_item, and other ids do nothing.
        if (v.getId() == R.id.tv_edit_plan) {
            if ((OrderRobListener) listener == null) {
                throw null;
            }
            // The row's plan opens for editing, by the plan's license, with its sent and remaining amounts.
            Activity activity = ((OrderRobListener) listener).fragment.getActivity();
            Intent intent = new Intent(activity, PlanEditDetailsActivity.class);
            // The three extras are read from the row's OrderPlan map under these key names, which
            // the editor screen has to match.
            intent.putExtra("dataLicense", map.getMap("OrderPlan").getAllString("license"));
            intent.putExtra("totalSendNum", map.getMap("OrderPlan").getAllString("totalSendnums"));
            intent.putExtra("avilibleNum", map.getMap("OrderPlan").getAllString("availableNum"));
            activity.startActivity(intent);
        } else if (v.getId() == R.id.rl_plan_item)//详情
        {
            //订单详情
            OrderRobListener orderListener = (OrderRobListener) listener;
            if (orderListener == null) {
                throw null;
            }
            Activity activity = orderListener.fragment.getActivity();
            // The whole row, nested maps included, is turned into JSON with Convert.toJson and
            // passed as the data extra.
            String data = Convert.toJson(map);
            Intent intent = new Intent(activity, OrderDetailsActivity.class);
            intent.putExtra("data", data);
            activity.startActivity(intent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row uses the same layout, which must contain all ids bound in
        // PlanViewHolder as well as tv_edit_plan.
        View itemView = inflater.inflate(R.layout.adapter_order_item, parent, false);
        return new PlanViewHolder(itemView);
    }

    /**
     * Fields must not be private, because the binding class assigns them directly;
     * ButterKnife.bind in the constructor fills them all or throws if a required view is missing.
     */
    public class PlanViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvFirstCarCode)
        public TextView tvFirstCarCode;
        @BindView(R.id.tvCarCode)
        public TextView tvCarCode;
        @BindView(R.id.ll_carcood_layout)
        public LinearLayout llCarcoodLayout;
        @BindView(R.id.tvPlanNumber)
        public TextView tvPlanNumber;
        @BindView(R.id.tvOrderStatus)
        public TextView tvOrderStatus;
        @BindView(R.id.tvStartCity)
        public TextView tvStartCity;
        @BindView(R.id.tvEndCity)
        public TextView tvEndCity;
        @BindView(R.id.rl_address_layout)
        public RelativeLayout rlAddressLayout;
        @BindView(R.id.tvGoodsName)
        public MarqueeText tvGoodsName;
        @BindView(R.id.tvLoad)
        public TextView tvLoad;
        @BindView(R.id.tvLoadTime)
        public TextView tvLoadTime;
        @BindView(R.id.tvUnloadTime)
        public TextView tvUnloadTime;
        @BindView(R.id.tvUnload)
        public TextView tvUnload;
        @BindView(R.id.tvPathName)
        public MarqueeText tvPathName;
        @BindView(R.id.tvDriver)
        public TextView tvDriver;
        @BindView(R.id.tvPrice)
        public TextView tvPrice;
        @BindView(R.id.rl_goodsmanage_layout)
        public RelativeLayout rlGoodsmanageLayout;
        @BindView(R.id.rl_plan_item)
        public RelativeLayout rlPlanItem;

        public PlanViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
