/*
 * Shows a read-only history of complaints, one row per item in the list, which the adapter keeps
 * by reference. Each row reads two nested maps of its item. "AdviceType" gives the type name, and
 * "shopAdvice" gives the time, the question text after "问：" and, when there is one, the handling
 * result after "答：". Rows have no click handling.
 */
package com.pridevex.gasstation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.view.BoldTextView;

import app.text.builder.support.StringHelper;

import java.util.List;

public class ComplaintHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    public List<SelfHashMap<String, Object>> items;

    public ComplaintHistoryAdapter(Context context, List<SelfHashMap<String, Object>> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every holder this adapter creates is a ComplaintHolder and
        // the instanceof check in binding passes for them.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelfHashMap<String, Object> item = items.get(position);
        if(holder instanceof ComplaintHolder){
            ComplaintHolder h = (ComplaintHolder) holder;

            // Each item must hold both nested maps, since values are read from them straight away.
            SelfHashMap<String, Object> shopAdvice = item.getMap("shopAdvice");
            SelfHashMap<String, Object> adviceType = item.getMap("AdviceType");
            h.tvTypeValue.setText(adviceType.getAllString("typeName"));

            h.tvTypeTime.setText(shopAdvice.getAllString("createTime"));
            //问
            h.tvQuestion.setText(StringHelper.text("问：").append(shopAdvice.getAllString("content")).toString());
            //答
            if (!shopAdvice.getAllString("handleResult").isEmpty()) {
                // Visibility is set in both branches because a recycled holder keeps the state
                // from its previous row. Without this, an answered complaint followed by an
                // unanswered one would still show the old answer.
                h.tvAnswer.setVisibility(View.VISIBLE);
                StringHelper.setText(shopAdvice, "handleResult", StringHelper.text("答："), h.tvAnswer);
            } else {
                h.tvAnswer.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout.
        View view = inflater.inflate(R.layout.adapter_history_item, viewGroup, false);
        return new ComplaintHolder(view);
    }

    public class ComplaintHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_type_hint)
        public TextView tvTypeHint;
        @BindView(R.id.tv_type_value)
        public BoldTextView tvTypeValue;
        @BindView(R.id.tv_type_time)
        public TextView tvTypeTime;
        @BindView(R.id.rl_order_item)
        public RelativeLayout rlOrderItem;
        @BindView(R.id.tv_question)
        public BoldTextView tvQuestion;
        @BindView(R.id.tv_answer)
        public TextView tvAnswer;

        public ComplaintHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
