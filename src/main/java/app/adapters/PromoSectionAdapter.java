/*
 * Binds each PromoSection to a row that holds a title and a nested horizontal RecyclerView, and
 * gives that inner list a new ImageListAdapter over the section's items together with a tap
 * callback. The callback maps the tapped position back to its PromoItem, and openPromo then starts
 * PromoWebView with that item's link and a title. The activity passed in is the context for the
 * inner layout manager and also the one that starts the web view.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.activities.PromoWebView;

import java.util.List;

import app.binding.PromoSectionItemBinding;
import app.wallet.PromoItem;
import app.wallet.PromoSection;

/**
 * One row per promo section: the heading above a horizontal list of the section's promos. A
 * section without items (the banner's) shows nothing. Tapping a promo opens its link in
 * PromoWebView.
 */
public class PromoSectionAdapter extends RecyclerView.Adapter<PromoSectionAdapter.SectionViewHolder> {
    public final Activity activity;
    public final List<PromoSection> sections;

    public PromoSectionAdapter(Activity activity, List<PromoSection> sections) {
        this.activity = activity;
        this.sections = sections;
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SectionViewHolder(PromoSectionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SectionViewHolder holder, int position) {
        PromoSection section = sections.get(position);
        List<PromoItem> items = section.getItems();

        if (items.isEmpty()) {
            holder.itemView.setVisibility(View.GONE);
            // GONE together with zero-size params keeps an empty section from taking any room in
            // the list.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            return;
        }

        // Holders are recycled, so a row hidden for an empty section must be made visible and
        // full-width again here; otherwise a later non-empty section bound to it would stay
        // hidden.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.titleView.setText(section.getTitle());
        // A new layout manager and adapter on every bind replace whatever the recycled holder
        // showed before.
        holder.itemsView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        holder.itemsView.setAdapter(new ImageListAdapter(activity, items, (v, pos) -> {
            // Skips taps that arrive after the inner item has lost its position.
            if (pos != RecyclerView.NO_POSITION) {
                // items is the list of the section bound here, captured by the lambda, so the
                // position is resolved within the right section.
                openPromo(items.get(pos));
            }
        }));
    }

    private void openPromo(PromoItem promo) {
        Intent intent = new Intent(activity, PromoWebView.class);
        intent.putExtra("toolbar_key", "quick");
        intent.putExtra("url", promo.getLinkUrl());
        // Uses the promo's name as the screen title and falls back to its title when the name is
        // empty; e.g. name "" and title "Deals" gives "Deals".
        intent.putExtra("title", promo.getName().isEmpty() ? promo.getTitle() : promo.getName());
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final RecyclerView itemsView;

        public SectionViewHolder(PromoSectionItemBinding binding) {
            super(binding.getRoot());
            this.titleView = binding.titleView;
            this.itemsView = binding.itemsView;
        }
    }
}
