/*
 * Lists ImageTextItem entries as rows with a drawable icon, a title and a subtitle, and reports
 * taps by position. Each holder installs its click handler once, when it is created. The handler
 * reads the adapter's listener field at tap time, so setListener must be called before the first
 * tap.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import databinding.ImageTextItemBinding;
import app.wallet.ImageTextItem;

public class ImageTextAdapter extends RecyclerView.Adapter<ImageTextAdapter.ImageTextViewHolder> {

    public class ImageTextViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;
        public TextView subtitleView;

        public ImageTextViewHolder(ImageTextItemBinding binding) {
            super(binding.getRoot());
            iconView = binding.iconView;
            titleView = binding.titleView;
            subtitleView = binding.subtitleView;

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is taken at tap time, so it matches the current list. It is -1
                    // if the row has been detached from the adapter.
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    public final ArrayList<ImageTextItem> items;
    public OnImageTextClickListener listener;

    public ImageTextAdapter(ArrayList<ImageTextItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ImageTextViewHolder holder, int position) {
        ImageTextItem item = items.get(position);
        // getIconRes must return a valid drawable resource id, because setImageResource resolves
        // it on every bind.
        holder.iconView.setImageResource(item.getIconRes());
        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getSubtitle());
    }

    @Override
    public ImageTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageTextViewHolder(ImageTextItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnImageTextClickListener listener){
        this.listener = listener;
    }

    public interface OnImageTextClickListener{
        void onItemClick(int position);
    }

}
