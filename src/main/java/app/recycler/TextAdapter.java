/*
 * Adapts a list of strings to single-text-view rows and reports row clicks to an optional
 * listener. Binding stores each item string as the tag of both the text view and the row, and
 * registers the adapter itself as the text view's click listener. On click, the tag is looked up
 * in the list with indexOf to recover the position, so with duplicate strings the first matching
 * index is reported.
 */
package app.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.gasstation.R;

import java.util.List;

public class TextAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public List<String> items;
    public LayoutInflater inflater;
    public OnItemClickListener itemClickListener;

    public TextAdapter(Context context, List<String> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder drawViewHolder, int i) {
        TextViewHolder viewHolder = (TextViewHolder) drawViewHolder;
        // The holder is cast without a check, so onCreateViewHolder must keep returning
        // TextViewHolder instances.
        viewHolder.textView.setText(items.get(i));
        viewHolder.textView.setTag(items.get(i));
        viewHolder.textView.setOnClickListener(this);
        viewHolder.itemView.setTag(items.get(i));
    }

    @Override
    public void onClick(View v) {
        // Only bound text views get this listener, and their tags are always set to the item
        // string, whose index is the position.
        if(itemClickListener != null)
            itemClickListener.onItemClick(v, items.indexOf(v.getTag()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Inflated with no parent, so the row root gets no layout params from the RecyclerView at
        // inflation time.
        return new TextViewHolder(inflater.inflate(R.layout.layout_textview, null));
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Passing null stops click reports, since onClick checks for a listener first.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public TextViewHolder(View itemView) {
            super(itemView);
            // Each row layout must contain a view with this id, or textView is null and binding
            // fails.
            textView = itemView.findViewById(R.id.tv_textview);
        }
    }

}
