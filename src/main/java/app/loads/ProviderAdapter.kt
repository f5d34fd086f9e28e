/*
 * Shows load providers as rows of a name and an image. Each row is a pair: the first value is the
 * display name, and the second is an image source for Glide or the keyword "seemore". A tap
 * anywhere on a row's layout passes the provider name to the click callback.
 */
package app.loads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProviderItemBinding
import app.res.Drawable2
import com.dorvoria.mobilewallet.tools.StringUtils
import com.bumptech.glide.Glide

class ProviderAdapter(private val context: Context,
                      private val loadProviderList: List<Pair<String, String>>,
                      private val onItemClickListener: (String) -> Unit): RecyclerView.Adapter<ProviderAdapter.ProviderViewHolder>() {
    override fun onBindViewHolder(holder: ProviderViewHolder, position: Int) = holder.bind(loadProviderList[position])
    /**
     * Inflates with the adapter's own context rather than the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderViewHolder = ProviderViewHolder(ProviderItemBinding.inflate(LayoutInflater.from(context), parent, false))
    override fun getItemCount(): Int = loadProviderList.size

    inner class ProviderViewHolder(private val binding: ProviderItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(loadProvider: Pair<String, String>) {
            with(binding) {
                providerNameText.text = loadProvider.first

                // Image loading is skipped when the second value is null or empty.
                if(!StringUtils.isNullOrEmpty(loadProvider.second)) {
                    with(
                        Glide.with(context)
                            .load(if (loadProvider.second == "seemore") Drawable2.seeMore else loadProvider.second)
                    ) {
                        into(providerImage)
                    }
                }

                providerLayout.setOnClickListener { onProviderClicked(loadProvider, it) }
            }
        }

        private fun onProviderClicked(loadProvider: Pair<String, String>, view: View) =
            onItemClickListener(loadProvider.first)
    }
}
