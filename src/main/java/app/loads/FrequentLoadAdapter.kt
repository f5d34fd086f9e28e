/*
 * Lists frequently bought loads, each showing its template name, SKU and number, plus a price that
 * is tappable. The price is worked out per row. The adapter looks up the row's SKU in the given
 * SKU list to get its SRP, adds the convenience fee and formats the sum to two decimals. A tap on
 * the price passes the row's FavoriteLoadDetails to the click callback.
 */
package app.loads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.FrequentLoadItemBinding
import app.res.StringResourceIds
import com.dorvoria.mobilewallet.network.models.ELoadingListDetails
import com.dorvoria.mobilewallet.network.models.FavoriteLoadDetails
import java.util.Locale

class FrequentLoadAdapter( private val frequentlyBoughtLoadList: List<FavoriteLoadDetails>,
                           private val eLoadingSkuList: ArrayList<ELoadingListDetails>,
                           private val convenienceFee: String,
                           private val appContext: Context,
                           private val onItemClickListener: (FavoriteLoadDetails) -> Unit): RecyclerView.Adapter<FrequentLoadAdapter.FrequentLoadViewHolder>() {

    override fun onBindViewHolder(holder: FrequentLoadViewHolder, position: Int) {
        holder.bind(frequentlyBoughtLoadList[position])
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrequentLoadViewHolder = FrequentLoadViewHolder(FrequentLoadItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    override fun getItemCount(): Int = frequentlyBoughtLoadList.size

    inner class FrequentLoadViewHolder(private val binding: FrequentLoadItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(frequentlyBoughtLoad: FavoriteLoadDetails) {
            with(binding) {
                templateNameText.text = frequentlyBoughtLoad.templateName

                skuText.text = frequentlyBoughtLoad.sku
                celnoText.text = frequentlyBoughtLoad.celno
                // Stays 0 when no SKU entry matches. The loop does not stop at a match, so the
                // last matching entry wins.
                var skuSrp = 0f
                for(load in eLoadingSkuList)
                    if(load.sku == frequentlyBoughtLoad.sku)
                        skuSrp = load.srp.toFloat()

                // Both srp and convenienceFee are parsed with toFloat, so they must be numeric
                // strings. For example, an srp of "100" and a fee of "15" give "115.00" in the
                // default locale's number format.
                amountText.text = appContext.getString(StringResourceIds.amountFormat, String.format(Locale.getDefault(), "%.2f", skuSrp + convenienceFee.toFloat()))
                // Only the amount text is clickable, not the whole row.
                amountText.setOnClickListener { onLoadClicked(frequentlyBoughtLoad, it) }
            }
        }
        private fun onLoadClicked(frequentlyBoughtLoad: FavoriteLoadDetails, view: View) = onItemClickListener(frequentlyBoughtLoad)
    }
}
