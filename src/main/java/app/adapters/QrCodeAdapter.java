/*
 * Shows each bitmap in an ImageView cell built in code and tracks one picked position in
 * selectedPosition. The inner holder's tap handler updates that field, and onBindViewHolder reads
 * it to color the cell. The holder class is non-static so its handler can change the field and
 * call notifyItemChanged on this adapter. The constructor disables the given next button, and the
 * first tap enables it.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Grid cells of QR code pictures of which the user picks one. The picked cell is framed, and the
 * next button is enabled once a cell is picked.
 */
public class QrCodeAdapter extends RecyclerView.Adapter<QrCodeAdapter.QrCodeViewHolder> {

    public final ArrayList<Bitmap> bitmaps;
    public final Context context;
    public final Activity activity;
    public final Button nextButton;
    /**
     * -1 means nothing is picked; once a cell has been tapped, nothing here sets it back to -1.
     */
    public int selectedPosition = -1;

    public class QrCodeViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;

        public QrCodeViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
            imageView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Redrawing the old cell and the new one moves the gray background: picking 5
                // after 2 rebinds 2 as transparent and 5 as light gray. Tapping the picked cell
                // again keeps it picked.
                int previous = selectedPosition;
                selectedPosition = position;
                if (previous != -1) {
                    notifyItemChanged(previous);
                }
                notifyItemChanged(position);
                nextButton.setEnabled(true);
            });
        }
    }

    public QrCodeAdapter(ArrayList<Bitmap> bitmaps, Context context, Activity activity, Button nextButton) {
        this.bitmaps = bitmaps;
        this.context = context;
        this.activity = activity;
        this.nextButton = nextButton;
        nextButton.setEnabled(false);
    }

    /** Position of the picked code, -1 while none is picked. */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public QrCodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Cells are as tall as half the parent's width, e.g. 540 px in a 1080 px wide grid. Before
        // the parent is measured its width is 0, and cells fall back to wrapping the image.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 2 : ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        // 12 dp in pixels, e.g. 24 at density 2.0.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new QrCodeViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(QrCodeViewHolder holder, int position) {
        holder.imageView.setImageBitmap(bitmaps.get(position));
        holder.imageView.setBackgroundColor(position == selectedPosition ? Color.LTGRAY : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }
}
