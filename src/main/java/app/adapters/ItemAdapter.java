/*
 * Inflates one ItemCashInOptionBinding per row and fills its icon and name from the CashInOption
 * at that position. Taps are forwarded as positions to the single listener field.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding.ItemCashInOptionBinding;
import app.wallet.CashInOption;

/**
 * Shows the cash-in channels, each as its logo and name. A tap reports the row's position to the
 * listener, if one is set.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

    public final List<CashInOption> items;
    /**
     * May be set or replaced at any time. The click lambda reads this field when the tap happens,
     * so rows bound earlier use the current listener, and taps do nothing while it is null.
     */
    public OnItemClickListener listener;

    public ItemAdapter(List<CashInOption> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(ItemCashInOptionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        CashInOption item = items.get(position);
        holder.binding.iconImage.setImageResource(item.getIconRes());
        holder.binding.nameText.setText(item.getName());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Asks the holder for its position at tap time instead of using the bound
                // position, which can be stale after items move.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ItemCashInOptionBinding binding;

        public ItemViewHolder(ItemCashInOptionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
