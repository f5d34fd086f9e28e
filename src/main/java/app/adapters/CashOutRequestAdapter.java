/*
 * Binds cash pick-up requests to rows through view binding. Two kinds of click, on the row and on
 * its cancel button, go to one listener together with the adapter position. The listener is set
 * separately and may be set or replaced after rows are bound, because the click handlers read the
 * field only when a click happens.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.network.models.CashOutRequestDetails;

import java.util.List;

import app.binding.ItemCashOutRequestBinding;

/**
 * Shows cash pick-up requests: amount, status, reference, center and beneficiary, and dates. The
 * list is kept by reference, so the caller changes it in place and notifies the adapter. Only
 * requests in status 2 or 3 can still be cancelled, so only those rows show the cancel button.
 */
public class CashOutRequestAdapter extends RecyclerView.Adapter<CashOutRequestAdapter.RequestViewHolder> {

    public final List<CashOutRequestDetails> requests;
    public final Context context;
    /**
     * Not final, and null until setOnItemClickListener is called. Clicks before then are ignored.
     */
    public OnItemClickListener listener;

    public CashOutRequestAdapter(List<CashOutRequestDetails> requests, Context context) {
        this.requests = requests;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RequestViewHolder(ItemCashOutRequestBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RequestViewHolder holder, int position) {
        CashOutRequestDetails request = requests.get(position);
        // The amount is shown as given after PHP, with no number formatting.
        holder.binding.amountText.setText("PHP " + request.getAmount());
        holder.binding.statusText.setText(request.getStatusMessage());
        holder.binding.referenceText.setText("Ref. No. " + request.getRefNo());

        // Builds the center, then " - " and the beneficiary when not empty, then the purpose on
        // its own line. For example, center Main, beneficiary B and purpose Rent give Main - B,
        // then Rent on the next line. The three getters must not return null.
        StringBuilder details = new StringBuilder(request.getPickupCenter());
        if (!request.getBeneficiaryName().isEmpty()) {
            details.append(" - ").append(request.getBeneficiaryName());
        }
        if (!request.getRemPurpose().isEmpty()) {
            details.append("\n").append(request.getRemPurpose());
        }
        holder.binding.detailsText.setText(details.toString());

        // For example, date D with update date U shows as D (updated U). An empty update date
        // shows D alone.
        String dates = request.getDate();
        if (!request.getUpdateDate().isEmpty()) {
            dates = dates + " (updated " + request.getUpdateDate() + ")";
        }
        holder.binding.dateText.setText(dates);

        String status = request.getStatusCode();
        // Comparing from the literals treats a null status code as not cancellable, which hides
        // the button.
        holder.binding.cancelButton.setVisibility("2".equals(status) || "3".equals(status) ? View.VISIBLE : View.GONE);

        // Handlers are set again on every bind. The position is read at click time with
        // getAdapterPosition rather than captured, so it follows moves made after binding. It is
        // RecyclerView.NO_POSITION (-1) for a row that was removed before the layout was updated,
        // and that value is passed on unchanged.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.binding.cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancelRequestClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    public static class RequestViewHolder extends RecyclerView.ViewHolder {
        public final ItemCashOutRequestBinding binding;

        public RequestViewHolder(ItemCashOutRequestBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void onCancelRequestClick(View v, int position);
    }
}
