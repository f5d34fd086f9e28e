/*
 * Binds a list of enrollments to RecyclerView rows through view binding, one row per list element.
 * onCreateViewHolder inflates a row binding. onBindViewHolder fills its three texts from the
 * enrollment at that position and makes a row click pass that enrollment to the listener.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.network.models.AdaEnrollment;

import java.util.List;

import app.binding.ItemAdaEnrollmentBinding;

/**
 * Shows auto-debit enrollments: merchant, reference number and status. A tap hands the tapped
 * enrollment to the listener.
 */
public class AdaEnrollmentAdapter extends RecyclerView.Adapter<AdaEnrollmentAdapter.EnrollmentViewHolder> {

    /**
     * The list is held by reference, so the caller can change it and notify the adapter.
     * getItemCount reads its size on every call.
     */
    public final Activity activity;
    public final List<AdaEnrollment> enrollments;
    public final OnEnrollmentClickListener listener;

    public AdaEnrollmentAdapter(Activity activity, List<AdaEnrollment> enrollments, OnEnrollmentClickListener listener) {
        this.activity = activity;
        this.enrollments = enrollments;
        this.listener = listener;
    }

    @NonNull
    @Override
    public EnrollmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself.
        return new EnrollmentViewHolder(ItemAdaEnrollmentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EnrollmentViewHolder holder, int position) {
        AdaEnrollment enrollment = enrollments.get(position);
        holder.binding.merchantNameText.setText(enrollment.getMerchantName());
        holder.binding.referenceText.setText(enrollment.getRefno());
        holder.binding.statusText.setText(enrollment.getStatus());
        // The listener is called without a null check, so one must be given. It receives the
        // enrollment captured at bind time, which a later rebind replaces.
        holder.itemView.setOnClickListener(v -> listener.onEnrollmentClick(enrollment));
    }

    @Override
    public int getItemCount() {
        return enrollments.size();
    }

    public static class EnrollmentViewHolder extends RecyclerView.ViewHolder {
        public final ItemAdaEnrollmentBinding binding;

        public EnrollmentViewHolder(ItemAdaEnrollmentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnEnrollmentClickListener {
        void onEnrollmentClick(AdaEnrollment item);
    }
}
