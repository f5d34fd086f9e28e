/*
 * Shows PromoItem entries as rows with an image loaded by Glide from the item's URL, a title, and
 * a name line that is hidden when empty. The listener is fixed at construction. Each
 * ImageItemViewHolder reports taps on its whole row to that listener with the current adapter
 * position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import databinding.ImageItemBinding;
import app.wallet.PromoItem;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageItemViewHolder> {
    /**
     * Held by reference from the caller, who must notify the adapter after changing it.
     */
    public final List<PromoItem> items;
    public final OnImageItemClickListener listener;
    public final Context context;

    public ImageListAdapter(Context context, List<PromoItem> items, OnImageItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ImageListAdapter.ImageItemViewHolder holder, int position) {
        holder.nameView.setText(items.get(position).getTitle());
        holder.valueView.setText(items.get(position).getName());
        // The load goes through the image view's own context and targets that view, so Glide
        // replaces any earlier request still pending on a recycled view.
        Glide.with(holder.imageView.getContext()).load(items.get(position).getImageUrl()).into(holder.imageView);
        // Visibility is decided from the text just set and is assigned in both cases, so a
        // recycled row that hid an empty name shows the next non-empty one.
        if (holder.valueView.getText().length() == 0){
            holder.valueView.setVisibility(View.GONE);
        } else {
            holder.valueView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ImageListAdapter.ImageItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageItemViewHolder(ImageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public class ImageItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView imageView;
        public TextView nameView, valueView;

        public ImageItemViewHolder(ImageItemBinding binding) {
            super(binding.getRoot());
            this.imageView = binding.imageView;
            this.nameView = binding.nameView;
            this.valueView = binding.valueView;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener given to the constructor is called directly here, so it must be
            // non-null. The position is read at tap time and is -1 if the row has been detached.
            listener.onClick(v, getAdapterPosition());
        }

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public interface OnImageItemClickListener{
        void onClick(View v, int pos);
    }

}
