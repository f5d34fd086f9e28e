/*
 * Shows favorite billers in a RecyclerView, one row per entry with its template name, biller name
 * and first data field. Each row sends taps to one of two optional callbacks: a tap on the row
 * goes to itemListener, and a tap on its action button goes to actionListener.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemFavoriteBillerBinding
import com.dorvoria.mobilewallet.network.models.FavoriteBillers

class FavoriteBillersAdapter(private val context: Context, private val items: ArrayList<FavoriteBillers>) :
    RecyclerView.Adapter<FavoriteBillersAdapter.FavoriteBillerViewHolder>() {

    private var onItemClick: ((FavoriteBillers) -> Unit)? = null
    private var onActionClick: ((FavoriteBillers) -> Unit)? = null

    /**
     * Public access to the row-tap callback. Click handlers read the backing field only when
     * tapped, so a callback set after rows are bound still takes effect.
     */
    var itemListener: ((FavoriteBillers) -> Unit)?
        get() = onItemClick
        set(value) {
            onItemClick = value
        }

    var actionListener: ((FavoriteBillers) -> Unit)?
        get() = onActionClick
        set(value) {
            onActionClick = value
        }

    inner class FavoriteBillerViewHolder(val binding: ItemFavoriteBillerBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(favoriteBiller: FavoriteBillers) {
            binding.txtTemplateName.text = favoriteBiller.templateName
            binding.txtBillerName.text = favoriteBiller.billerName
            binding.txtData1.text = favoriteBiller.data1Text

            // Handlers are set again on every bind so a recycled view reports the item it now
            // shows, not an earlier one; while a callback is null, that tap does nothing.
            itemView.setOnClickListener { onItemClick?.invoke(favoriteBiller) }
            binding.btnAction.setOnClickListener { onActionClick?.invoke(favoriteBiller) }
        }
    }

    override fun onBindViewHolder(holder: FavoriteBillerViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteBillerViewHolder {
        val binding = ItemFavoriteBillerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FavoriteBillerViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
