/*
 * Shows ReminderItem entries as rows, each with a formatted timestamp, a title, a body and an icon
 * that appears only for unread items. onCreateViewHolder inflates the row binding, and the
 * ActivityLogViewHolder caches its views and registers itself as the row's click handler.
 * onBindViewHolder then fills those views from the item at the given position. Clicks are passed
 * on with the adapter position to whatever listener setListener last stored.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import databinding.ActivityLogItemBinding;
import app.wallet.ReminderItem;
import res.Colors;

public class ActivityLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    /**
     * Kept by reference rather than copied, so getItemCount and binding see the caller's changes
     * once the caller notifies the adapter.
     */
    public final ArrayList<ReminderItem> items;
    public OnActivityClickListener listener;

    public ActivityLogAdapter(Activity activity, ArrayList<ReminderItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setListener(OnActivityClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView dateView, titleView, subtitleView;
        ImageView iconView;
        // The cast holds because onCreateViewHolder only ever creates ActivityLogViewHolder
        // instances.
        dateView = ((ActivityLogViewHolder)(holder)).dateView;
        iconView = ((ActivityLogViewHolder)(holder)).iconView;
        titleView = ((ActivityLogViewHolder)(holder)).titleView;
        subtitleView = ((ActivityLogViewHolder)(holder)).subtitleView;

        ReminderItem itemOnPosition = items.get(position);

        // The US locale fixes English month names and the 12-hour clock regardless of the device
        // language. A new formatter is built on each bind.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy h:mm a", Locale.US);
        String dateTime = sdf.format(itemOnPosition.getTimestamp());

        dateView.setText(String.valueOf(dateTime));
        titleView.setText(itemOnPosition.getTitle());
        subtitleView.setText(itemOnPosition.getBody());

        // Both branches set every color and the icon visibility, so a recycled row that last
        // showed an unread item is fully reset when it binds a read one.
        if(itemOnPosition.getRead() == false){
            dateView.setTextColor(activity.getResources().getColor(Colors.unreadText));
            iconView.setVisibility(View.VISIBLE);
            titleView.setTextColor(activity.getResources().getColor(Colors.unreadText));
            subtitleView.setTextColor(activity.getResources().getColor(Colors.unreadText));
        }else{
            dateView.setTextColor(activity.getResources().getColor(Colors.readText));
            iconView.setVisibility(View.GONE);
            titleView.setTextColor(activity.getResources().getColor(Colors.readText));
            subtitleView.setTextColor(activity.getResources().getColor(Colors.readText));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivityLogViewHolder(ActivityLogItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public class ActivityLogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public final TextView dateView;
        public final ImageView iconView;
        public final TextView titleView, subtitleView;

        public ActivityLogViewHolder(ActivityLogItemBinding binding) {
            super(binding.getRoot());
            this.dateView = binding.dateView;
            this.iconView = binding.iconView;
            this.titleView = binding.titleView;
            this.subtitleView = binding.subtitleView;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored. getAdapterPosition can be NO_POSITION (-1)
            // while a row is being removed, and that value is passed on unchanged.
            if (listener != null){
                listener.onClick(v, getAdapterPosition());
            }
        }

    }

    public interface OnActivityClickListener{
        void onClick(View v, int pos);
    }

}
