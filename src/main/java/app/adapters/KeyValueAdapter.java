/*
 * Binds two parallel string lists to RecyclerView rows, pairing the title and value at the same
 * index. The constructor copies both lists, getItemCount follows the title list only, and
 * onBindViewHolder fills the KeyValueViewHolder that onCreateViewHolder wraps around a newly
 * inflated view binding, hiding blank titles and showing a dash for empty values.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.binding.ItemKeyValueBinding;

public class KeyValueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by index with values: values must hold at least as many entries as titles, or binding
     * a row past its end throws IndexOutOfBoundsException.
     */
    public final List<String> titles = new ArrayList<>();
    public final List<String> values = new ArrayList<>();

    /**
     * addAll copies the caller's elements, so later changes to the passed lists do not reach the
     * adapter.
     */
    public KeyValueAdapter(List<String> titles, List<String> values) {
        this.titles.addAll(titles);
        this.values.addAll(values);
    }

    @Override public int getItemCount() {
        return titles.size();
    }

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        return new KeyValueViewHolder(
                ItemKeyValueBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String title = titles.get(position);
        String value = values.get(position);

        // Whitespace-only titles also hide the view; VISIBLE is set again in the else branch
        // because a recycled holder may still be hidden from an earlier row.
        if(title == null || "".equals(title.trim()))
            ((KeyValueViewHolder) holder).titleView.setVisibility(View.GONE);
        else {
            ((KeyValueViewHolder) holder).titleView.setVisibility(View.VISIBLE);
            ((KeyValueViewHolder) holder).titleView.setText(title);
        }

        // The value is not trimmed, so " " shows as a space, while null or "" shows "-".
        if(value == null || "".equals(value))
            ((KeyValueViewHolder) holder).valueView.setText("-");
        else
            ((KeyValueViewHolder) holder).valueView.setText(value);
    }


    public class KeyValueViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView titleView;
        public final TextView valueView;

        public KeyValueViewHolder(@NonNull ItemKeyValueBinding binding) {
            super(binding.getRoot());

            this.titleView = binding.titleView;
            this.valueView = binding.valueView;

            itemView.setOnClickListener(this);
        }

        @Override public void onClick(View v) {
            // no click listener is ever attached, so clicks do nothing
        }
    }

    public interface ItemClickListener{

    }

}
