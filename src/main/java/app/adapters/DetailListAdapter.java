/*
 * Shows label/value pairs as rows. Local pairs come from two parallel lists, and entries from
 * remoteItems can be added after them. getItemCount adds the remote count to the local label
 * count. getItemViewType picks the header layout (101) or the plain row layout (100) through
 * isRemotePosition. onBindViewHolder resolves each position's label and value from the matching
 * source, hides blank titles, shows "-" for blank values and can color the last local value.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import databinding.DetailHeaderBinding;
import databinding.DetailRowBinding;
import model.RemoteDetailItem;

public class DetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * labels and values are read at the same index, so values needs at least as many entries as
     * labels or binding a local row throws IndexOutOfBoundsException.
     */
    public final List<String> labels, values;

    /**
     * The constructor leaves this unset. While it is null, getItemCount adds nothing for it.
     */
    public List<RemoteDetailItem> remoteItems;
    /**
     * -1 means no highlight. Any other value is applied as a text color to the value at the last
     * local position.
     */
    public int highlightColor = -1;

    private DetailItemMarker getEmptyHolder(){
        return null;
    }

    public final int toRemoteIndex(int position){
        // Remote entries follow the local ones, so the local count is subtracted. With 3 labels,
        // position 3 maps to remote index 0.
        return position - labels.size();
    }

    public final boolean isRemotePosition(int position){
        // A position counts as remote only when it equals the number of local labels. With 3
        // labels, that is position 3 alone.
        return position == labels.size();
    }

    public DetailListAdapter(List<String> labels, List<String> values, int highlightColor) {
        // defensive copy of the list
        this.labels = new ArrayList<>(labels);
        this.values = new ArrayList<>(values);
        this.highlightColor = highlightColor;
    }

    @Override
    public int getItemCount() {
        int remoteItemsCount = 0;
        if (remoteItems != null) {
            remoteItemsCount = remoteItems.size();
        }
        return labels.size() + remoteItemsCount;
    }

    @Override
    public int getItemViewType(int position) {
        // 101: remote item row, 100: local row
        if (isRemotePosition(position)) {
            return 101;
        } else {
            return 100;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String label, value;

        // This uses the same test as getItemViewType, so the holder created for a remote position
        // is bound with remote data.
        if (isRemotePosition(position)) {
            RemoteDetailItem item = remoteItems.get(toRemoteIndex(position));
            label = item.getLabel();
            value = item.getValue();
        } else {
            label = labels.get(position);
            value = values.get(position);
        }

        // The holder's class, not the position, chooses the cast. The header and row branches
        // apply the same title, value and highlight rules to their own views.
        if (holder instanceof DetailHeaderHolder) {
            // set Title
            if (label != null && !("".equals(label.trim()))) {
                ((DetailHeaderHolder)(holder)).titleView.setText(label);
            } else {
                ((DetailHeaderHolder)(holder)).titleView.setVisibility(View.GONE);
            }

            // set Value
            if (value != null && !("".equals(value))) {
                ((DetailHeaderHolder)(holder)).valueView.setText(value);
            } else {
                ((DetailHeaderHolder)(holder)).valueView.setText("-");
            }

            // highlight the value of the last row
            if (position + 1== values.size() && highlightColor != -1) {
                ((DetailHeaderHolder)(holder)).valueView.setTextColor(highlightColor);
            }
        } else {
            // set Title
            if (label != null && !("".equals(label.trim()))) {
                ((DetailRowHolder)(holder)).titleView.setText(label);
            } else {
                ((DetailRowHolder)(holder)).titleView.setVisibility(View.GONE);
            }

            // set Value
            if (value != null && !("".equals(value))) {
                ((DetailRowHolder)(holder)).valueView.setText(value);
            } else {
                ((DetailRowHolder)(holder)).valueView.setText("-");
            }

            // highlight the value of the last row
            if (position + 1== values.size() && highlightColor != -1) {
                ((DetailRowHolder)(holder)).valueView.setTextColor(highlightColor);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // viewType comes from getItemViewType. 101 gets the header layout and every other value
        // gets the plain row layout, so these constants must change together with that method.
        if (viewType == 101) {
            return new DetailHeaderHolder(DetailHeaderBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false), viewType);
        } else {
            return new DetailRowHolder(DetailRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false), viewType);
        }

    }

    public class DetailRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public final TextView titleView, valueView;

        public final int viewType;

        public DetailRowHolder(DetailRowBinding binding, int viewType) {
            super(binding.getRoot());
            this.titleView = binding.titleView;
            this.valueView = binding.valueView;
            this.viewType = viewType;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final DetailItemMarker listener = getEmptyHolder();
        }
    }

    public class DetailHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public final TextView titleView, valueView;

        public final int viewType;

        public DetailHeaderHolder(DetailHeaderBinding binding, int viewType) {
            super(binding.getRoot());
            this.titleView = binding.titleView;
            this.valueView = binding.valueView;
            this.viewType = viewType;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final DetailItemMarker listener = getEmptyHolder();
        }
    }

    public interface DetailItemMarker {
    }

}
