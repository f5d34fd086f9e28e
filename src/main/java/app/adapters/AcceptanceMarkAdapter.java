/*
 * Creates square ImageView rows in code, without a layout file, and binds each position to the
 * bitmap at that index. Every logo shares one listener, which receives no position.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The payment brands a merchant abroad accepts (Alipay+ acceptance marks) as a row of logos, each
 * size pixels high and wide. The bitmaps are kept by reference; a null bitmap (a logo that did not
 * download) shows as an empty square. The click listener is optional.
 */
public class AcceptanceMarkAdapter extends RecyclerView.Adapter<AcceptanceMarkAdapter.LogoHolder> {
    /**
     * Held by reference, so getItemCount follows the list's current size.
     */
    public final List<Bitmap> logos;
    public final int size;
    public final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick();
    }

    public AcceptanceMarkAdapter(List<Bitmap> logos, int size, OnItemClickListener listener) {
        this.logos = logos;
        this.size = size;
        this.listener = listener;
    }

    @NonNull
    @Override
    public LogoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The margin is an eighth of size by integer division, on all four sides. Size 96 gives a
        // margin of 12 and a 120-pixel cell; size 7 or less gives no margin.
        int margin = size / 8;
        ImageView imageView = new ImageView(parent.getContext());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        // FIT_CENTER scales the bitmap to fit the square while keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new LogoHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull LogoHolder holder, int position) {
        holder.logo.setImageBitmap(logos.get(position));
        // Without a listener no click handler is set, so the logos react to no clicks through this
        // adapter.
        if (listener != null) {
            holder.logo.setOnClickListener(v -> listener.onItemClick());
        }
    }

    @Override
    public int getItemCount() {
        return logos.size();
    }

    public static class LogoHolder extends RecyclerView.ViewHolder {
        public final ImageView logo;

        public LogoHolder(@NonNull ImageView logo) {
            super(logo);
            this.logo = logo;
        }
    }
}
