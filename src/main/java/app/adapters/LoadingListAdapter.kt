/*
 * Shows load items in a RecyclerView with a description, a name and a PHP price built from the srp
 * field. Tapping a row passes its item to the onItemClick callback given at construction. That
 * callback is not nullable, so every tap reaches it.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemLoadingListBinding
import com.dorvoria.mobilewallet.network.models.ELoadingListDetails
import com.dorvoria.mobilewallet.tools.StringUtils

class LoadingListAdapter(private val context: Context, private val items: List<ELoadingListDetails>, val onItemClick: (ELoadingListDetails) -> Unit) :
    RecyclerView.Adapter<LoadingListAdapter.LoadingListViewHolder>() {

    inner class LoadingListViewHolder(val binding: ItemLoadingListBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: ELoadingListDetails) {
            // Null text fields pass through nullToEmpty before they reach the view.
            binding.txtDescription.text = StringUtils.nullToEmpty(data.description)
            binding.txtName.text = StringUtils.nullToEmpty(data.name)
            // srp is handled as text: it goes through nullToEmpty and then formatAmount before the
            // PHP prefix is added.
            binding.txtPrice.text = "PHP ${StringUtils.formatAmount(StringUtils.nullToEmpty(data.srp))}"

            // The handler is set on every bind so a recycled row hands over the item it now shows.
            itemView.setOnClickListener { onItemClick.invoke(data) }
        }
    }

    override fun onBindViewHolder(holder: LoadingListViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadingListViewHolder {
        val binding = ItemLoadingListBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return LoadingListViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
