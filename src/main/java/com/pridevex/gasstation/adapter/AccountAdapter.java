/*
 * RecyclerView adapter that shows logistics account transaction records, one row per map in the
 * list, all with the same item layout and view holder. Each map holds nested maps fetched by key:
 * the record itself, the account, its status and the deal type. Their strings fill in the company
 * line, serial number, deal type, operator, time and the before and after amounts. The sign shown
 * in front of the amount depends on the record's dealType. The adapter sets itself as every row's
 * click listener, but clicks are ignored until a listener has been supplied.
 */
package com.pridevex.gasstation.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.view.BoldTextView;

import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


    /**
     * The list is held by reference, not copied, so callers that change it must notify the adapter
     * themselves.
     */
    public List<SelfHashMap<String, Object>> data;
    public LayoutInflater inflater;

    /**
     * Until setOnRobClickListener supplies a listener, onClick returns straight away.
     */
    public OnRobClickListener listener; //点击事件
    public interface OnRobClickListener {
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.orderNo)
        public TextView orderNo;
        @BindView(R.id.companyName)
        public BoldTextView companyName;
        @BindView(R.id.info1)
        public TextView info1;
        @BindView(R.id.info2)
        public TextView info2;
        @BindView(R.id.info3)
        public TextView info3;
        @BindView(R.id.info4)
        public TextView info4;
        @BindView(R.id.amountBefore)
        public TextView amountBefore;
        @BindView(R.id.moneyCost)
        public BoldTextView moneyCost;
        @BindView(R.id.moneyUnit)
        public TextView moneyUnit;
        @BindView(R.id.amountAfter)
        public TextView amountAfter;
        @BindView(R.id.rl_order_item)
        public ConstraintLayout rlOrderItem;
        @BindView(R.id.infoLayout)
        public ConstraintLayout infoLayout;
        /**
         * ButterKnife.bind fills the annotated fields from itemView; it must run before
         * onBindViewHolder uses any of them.
         */
        public OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public AccountAdapter(Context context, List<SelfHashMap<String, Object>> data) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        return data == null ? 0 : data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_account_layout, parent, false);
        return new OrderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelfHashMap<String, Object> map = data.get(position);
        if (holder instanceof OrderViewHolder) {
            OrderViewHolder recordHolder = (OrderViewHolder) holder;
            recordHolder.itemView.setOnClickListener(this);
            // Each row map must contain these nested maps, because their results are used directly
            // below.
            SelfHashMap<String, Object> LogisticsAccountRecord = map.getMap("LogisticsAccountRecord");

            SelfHashMap<String, Object> LogisticsAccount = map.getMap("LogisticsAccount");
            SelfHashMap<String, Object> Status = map.getMap("Status");
            map.getMap("TaxSource");
            SelfHashMap<String, Object> DealType = map.getMap("DealType");
            // The company line is the account name followed by the status in parentheses; for
            // example, name "A" with status "Done" gives "A(Done)".
            recordHolder.companyName.setText(LogisticsAccount.getAllString("llogisticsName") + "(" + Status.getAllString("statusName") + ")");

            recordHolder.info1.setText("交易流水 | " + LogisticsAccountRecord.getAllString("recodeCode"));
            recordHolder.info2.setText("交易类型 | " + DealType.getAllString("dealName"));
            recordHolder.info3.setText("操作人 | " + LogisticsAccountRecord.getAllString("userName"));
            recordHolder.info4.setText(LogisticsAccountRecord.getAllString("createTime"));
            recordHolder.amountBefore.setText("交易前 " + LogisticsAccountRecord.getAllString("dealBeforeAmount"));
            // setFlags replaces all paint flags with strike-through, so anti-aliasing is switched
            // back on right after. The paint belongs to a recycled view, so the flag stays with
            // whichever row reuses it.
            recordHolder.amountBefore.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            recordHolder.amountBefore.getPaint().setAntiAlias(true);
            recordHolder.amountAfter.setText("交易后 "+LogisticsAccountRecord.getAllString("dealAfterAmount"));
            // Deal types 7 and 8 show a plus and every other type shows a minus; for example,
            // dealType 7 with dealAmount "50" displays "+50".
            String sign = "-";
            if (LogisticsAccountRecord.getInteger("dealType") == 7 || LogisticsAccountRecord.getInteger("dealType") == 8){
                sign = "+";
            }
            recordHolder.moneyCost.setText(sign + LogisticsAccountRecord.getAllString("dealAmount"));

        }

    }

    public void setOnRobClickListener(OnRobClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Only clicks on a view whose id is rl_order_item reach this case.
        switch (v.getId()) {
            case R.id.rl_order_item:
                SelfHashMap tag = (SelfHashMap) v.getTag();
                if (tag != null) {
                    tag.getMap("WaybillSettlement");
                }
                break;
        }

    }
}
