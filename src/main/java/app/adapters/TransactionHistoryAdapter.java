/*
 * Renders transaction history rows. Each row shows the ledger balance, a signed and colored
 * amount, a description, the payee with an optional reference taken from the item's details, and a
 * formatted date. onBindViewHolder builds a default-locale currency formatter with its symbol
 * blanked and uses it for both the balance and the amount. Each holder installs its click handler
 * once and reads the adapter's listener field at tap time, so setListener must be called before
 * rows are tapped.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.network.models.AdditionalTransactionDetails;
import com.dorvoria.mobilewallet.network.models.TransactionHistoryDetails;
import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;

import databinding.TransactionItemBinding;
import res.Colors;
import res.Drawables;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.TransactionViewHolder> {

    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView dateView;
        public TextView descriptionView;
        public TextView payeeView;
        public TextView amountView;
        public TextView balanceView;

        public TransactionViewHolder(TransactionItemBinding binding) {
            super(binding.getRoot());
            iconView = binding.iconView;
            dateView = binding.dateView;
            descriptionView = binding.descriptionView;
            payeeView = binding.payeeView;
            amountView = binding.amountView;
            balanceView = binding.balanceView;

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is resolved at tap time and is -1 if the row has left the
                    // adapter.
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Held by reference, so the caller must notify the adapter after changing the list.
     */
    public final ArrayList<TransactionHistoryDetails> items;
    public final Context context;
    public OnTransactionClickListener listener;

    public TransactionHistoryAdapter(Context context, ArrayList<TransactionHistoryDetails> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        TransactionHistoryDetails item = items.get(position);

        // The cast on the next line relies on getCurrencyInstance returning a DecimalFormat.
        NumberFormat money = NumberFormat.getCurrencyInstance();
        DecimalFormat decimalFormat = (DecimalFormat) money;
        DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
        // getDecimalFormatSymbols returns a copy, so the change takes effect only when the next
        // line sets it back. With a US locale, 1234.5 then formats as "1,234.50" with no dollar
        // sign.
        symbols.setCurrencySymbol("");
        decimalFormat.setDecimalFormatSymbols(symbols);
        String moneyString;
        // Stays empty unless the details list supplies a second entry.
        String uniqueId = "";

        Double ledgerBalanceObj = item.getLedgerBalance();
        // A null balance both clears and hides the view, so a recycled row shows no stale balance.
        if (ledgerBalanceObj != null) {
            moneyString = money.format(ledgerBalanceObj.doubleValue());
            holder.balanceView.setText(moneyString);
            holder.balanceView.setVisibility(View.VISIBLE);
        } else {
            holder.balanceView.setText("");
            holder.balanceView.setVisibility(View.GONE);
        }

        //icon and color setup
        if (item.getTxntype().equals("D")) {
            holder.iconView.setImageResource(Drawables.debitIcon);
            moneyString = money.format(item.getAmount().doubleValue());
            holder.amountView.setText("- " + moneyString);
            holder.amountView.setTextColor(ContextCompat.getColor(context, Colors.debitAmount));
        } else if (item.getTxntype().equals("C")) {
            holder.iconView.setImageResource(Drawables.creditIcon);
            moneyString = money.format(item.getAmount().doubleValue());
            holder.amountView.setText("+ " + moneyString);
            holder.amountView.setTextColor(ContextCompat.getColor(context, Colors.creditAmount));
        } else {
            moneyString = money.format(item.getAmount().doubleValue());
            holder.amountView.setText(moneyString);
            holder.amountView.setTextColor(ContextCompat.getColor(context, Colors.creditAmount));
        }


        // set Description
        if (item.getDescription() != null) {
            // Leading and trailing spaces are trimmed before display.
            holder.descriptionView.setText("" + item.getDescription().trim());
        } else {
            holder.descriptionView.setText("");
        }

        // set Unique Id
        if (item.getDetails() != null && item.getDetails().size()  > 1 && item.getDetails().get(1) != null) {
            uniqueId = ((AdditionalTransactionDetails)(item.getDetails().get(1))).getValue().toUpperCase();
        }

        // set Payee
        if (item.getPayee() != null) {
            // With an id the payee line reads like "AB12/Store Name". Otherwise it shows only the
            // trimmed payee.
            if (!StringUtils.isEmpty(uniqueId)) {
                holder.payeeView.setText(uniqueId + "/" + item.getPayee().trim());
            } else {
                holder.payeeView.setText( item.getPayee().trim());
            }
            holder.payeeView.setVisibility(View.VISIBLE);
            holder.descriptionView.setVisibility(View.VISIBLE);
        } else {
            // Without a payee, the description moves into the payee line and the description view
            // is hidden. A missing description leaves the payee line empty.
            holder.payeeView.setText(item.getDescription() != null ? item.getDescription().trim() : "");
            holder.payeeView.setTypeface(Typeface.DEFAULT);
            holder.descriptionView.setVisibility(View.GONE);
        }

        // set Transaction Date/Time
        String dateTimestamp = DateUtils.formatManilaTime(item.getTransactionDate(),"MM/dd/yyyy h:mm aa");
        // The date text comes from DateUtils.formatManilaTime, using month/day/year and a 12-hour
        // clock with an AM/PM marker.
        holder.dateView.setText(dateTimestamp);
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TransactionViewHolder(TransactionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnTransactionClickListener listener){
        this.listener = listener;
    }

    public interface OnTransactionClickListener{
        void onItemClick(int position);
    }

}
