/*
 * Shows merchants as rows of their names and passes the tapped merchant object, not its position,
 * to the listener given at construction. onBindViewHolder sets the name and then calls the
 * holder's bind. bind replaces the name view's click handler with one that captures the merchant
 * for that position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.network.models.GetMerchantsObject;

import java.util.List;

import databinding.MerchantRowBinding;

public class MerchantListAdapter extends RecyclerView.Adapter<MerchantListAdapter.MerchantViewHolder> {
    public final OnMerchantClickListener listener;
    public final List<GetMerchantsObject> merchants;
    public final Context context;

    public MerchantListAdapter(List<GetMerchantsObject> merchants, Context context, OnMerchantClickListener listener) {
        this.listener = listener;
        this.merchants = merchants;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(MerchantListAdapter.MerchantViewHolder holder, int position) {
        // bind the data to the views
        holder.binding.nameView.setText(merchants.get(position).getMerchantname());
        // Rebinding replaces the earlier click handler, so a recycled row always reports the
        // merchant it currently shows.
        holder.bind(merchants.get(position), listener);
    }

    @Override
    public MerchantListAdapter.MerchantViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MerchantViewHolder(MerchantRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return merchants.size();
    }

    public class MerchantViewHolder extends RecyclerView.ViewHolder {
        /**
         * The whole binding is kept so that the adapter can reach nameView directly when binding.
         */
        public final MerchantRowBinding binding;

        public MerchantViewHolder(MerchantRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(final GetMerchantsObject merchant, final OnMerchantClickListener listener) {
            // Only the name view responds to taps, not the whole row. The listener is called
            // directly, so the one passed to the constructor must be non-null.
            binding.nameView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) { listener.onMerchantClick(merchant); }
            });
        }
    }

    public interface OnMerchantClickListener{
        void onMerchantClick(GetMerchantsObject mObj);
    }

}
