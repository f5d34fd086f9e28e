/*
 * Shows a fixed list of category strings with at most one marked selected, the one at
 * selectedPosition. A tap on a different row does three things. It asks the old row to rebind
 * through the "Unclick" payload path, which always draws it unselected. It marks the tapped view
 * selected at once. It reports the tapped category and moves selectedPosition. Tapping the row
 * that is already selected does nothing.
 */
package app.loads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CategoryItemBinding

class CategoryAdapter(
    private val loadCategoryList: List<String>,
    private val initialSelection: Int,
    private val onItemClickListener: (String) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    /**
     * Starts at initialSelection and is updated only by onCategoryClicked.
     */
    var selectedPosition = initialSelection

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(loadCategoryList[position], position, position == selectedPosition)
    }

    override fun onBindViewHolder(
        holder: CategoryViewHolder, position: Int, payload: MutableList<Any?>
    ) {
        // A partial rebind (the "Unclick" payload) clears the previous selection
        if (payload.isNotEmpty()) {
            // Binds unselected no matter what selectedPosition holds, so the old row clears even
            // if this rebind runs after selectedPosition has moved.
            holder.bind(loadCategoryList[position], position, false)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): CategoryViewHolder = CategoryViewHolder(
        CategoryItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )

    override fun getItemCount(): Int = loadCategoryList.size
    inner class CategoryViewHolder(private val binding: CategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(loadCategory: String, position: Int, selected: Boolean) {
            with(binding) {
                categoryText.isSelected = selected
                categoryText.text = loadCategory
                categoryText.setOnClickListener {
                    onCategoryClicked(position, loadCategory, it)
                }
            }
        }

        /**
         * For example, with selectedPosition 0 and a tap on row 2, row 0 is rebound unselected,
         * row 2's view is selected, the listener gets row 2's text, and selectedPosition becomes
         * 2.
         */
        private fun onCategoryClicked(position: Int, loadCategory: String, view: View) {
            if (position != selectedPosition) {
                notifyItemChanged(selectedPosition, "Unclick")
                view.isSelected = true
                onItemClickListener(loadCategory)
                selectedPosition = position
            }
        }
    }
}
