/*
 * Lists complaint descriptions as single-label rows and reports taps by position. Each
 * ComplaintViewHolder installs its click handler once, when it is created. The handler reads the
 * adapter's listener field at tap time and calls it directly, so setListener must have been called
 * before any row is tapped.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.network.models.ReportProblemComplaintDetails;

import java.util.ArrayList;

import app.binding.LabelBinding;

public class ComplaintAdapter extends RecyclerView.Adapter<ComplaintAdapter.ComplaintViewHolder> {

    public class ComplaintViewHolder extends RecyclerView.ViewHolder {

        public TextView descriptionView;

        public ComplaintViewHolder(LabelBinding binding) {
            super(binding.getRoot());
            descriptionView = binding.label;

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // so it stays correct after items shift. It is -1 (NO_POSITION) if the row is
                    // no longer bound.
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Shared by reference with the caller. Only each element's complaint description is shown.
     */
    public final ArrayList<ReportProblemComplaintDetails> items;
    public OnComplaintClickListener listener;

    public ComplaintAdapter(ArrayList<ReportProblemComplaintDetails> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ComplaintViewHolder holder, int position) {
        ReportProblemComplaintDetails item = items.get(position);
        holder.descriptionView.setText(item.getComplaintDescription());
    }

    @Override
    public ComplaintViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ComplaintViewHolder(LabelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnComplaintClickListener listener){
        this.listener = listener;
    }

    public interface OnComplaintClickListener{
        void onItemClick(int position);
    }

}
