/*
 * Binds loyalty partners into two-line rows and narrows the displayed rows by a search text.
 * filter rewrites shown in place from all and then refreshes every row. shown is therefore both
 * the adapter's data and the result of the last filter, and the caller that passed it in sees the
 * same changes.
 */
package com.dorvoria.mobilewallet.activities.hppagibigservices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvoria.mobilewallet.network.models.PagIbigLoyaltyCardPartnersModel
import java.util.Locale

/**
 * Shows loyalty card partners (name over location). shown is the list on screen; filter refills it
 * from all with the partners whose name or location contains the query, ignoring case.
 */
class PagIbigServicesMerchantsListAdapter(
    private val shown: MutableList<PagIbigLoyaltyCardPartnersModel>,
    private val all: List<PagIbigLoyaltyCardPartnersModel>,
) : RecyclerView.Adapter<PagIbigServicesMerchantsListAdapter.PartnerViewHolder>() {

    class PartnerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById<TextView>(android.R.id.text1)
        val location: TextView = view.requireViewById<TextView>(android.R.id.text2)
    }

    fun filter(query: String?) {
        // The query is trimmed and lowercased in Locale.US, and null becomes empty. For example, "
        // SM " becomes "sm", which matches a location such as "Smart Plaza".
        val text = query?.trim()?.lowercase(Locale.US).orEmpty()
        shown.clear()
        // A null name or location counts as empty text, so such a partner matches only through its
        // other field or an empty query.
        shown.addAll(all.filter {
            text.isEmpty() ||
                it.name.orEmpty().lowercase(Locale.US).contains(text) ||
                it.location.orEmpty().lowercase(Locale.US).contains(text)
        })
        // Refreshes the whole list, since any row can appear or vanish.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnerViewHolder =
        PartnerViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        )

    override fun onBindViewHolder(holder: PartnerViewHolder, position: Int) {
        holder.name.text = shown[position].name
        holder.location.text = shown[position].location
    }

    override fun getItemCount(): Int = shown.size
}
