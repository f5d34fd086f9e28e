/*
 * Shows load categories in a horizontal list and the providers of the chosen category in a
 * four-column grid, with both fed by the activity-scoped JaldeTiaViewModel. The grid starts with
 * the providers of the first category. Tapping a category swaps in a new ProviderAdapter for that
 * category's providers. Tapping a provider in either the first grid or a swapped grid stores it
 * with setSelectedProvider and then navigates along AppIds.actionToSkuList, so the next screen can
 * read it from the same view model. The binding exists only between onCreateView and
 * onDestroyView, and a back callback registered in onCreate navigates up.
 */
package com.dorvoria.mobilewallet.activities.jaldetia

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.jaldetia.JaldeTiaViewModel
import com.dorvoria.mobilewallet.tools.DebugLog
import app.binding.JaldeTiaProductSelectionBinding
import app.loads.CategoryAdapter
import app.loads.ProviderAdapter
import app.res.AppIds
import app.res.Dimen

class JaldeTiaProductSelectionFragment : Fragment() {
    private var _binding: JaldeTiaProductSelectionBinding? = null
    /**
     * Non-null accessor that throws if read before onCreateView or after onDestroyView, when
     * _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity rather than this fragment, so the provider stored here is the one the
     * SKU list screen later reads back.
     */
    private val viewModel: JaldeTiaViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = JaldeTiaProductSelectionBinding.inflate(inflater, container, false)
        // Requires at least one category, because an empty categories list throws at index 0 here;
        // the first category decides what the grid shows at start.
        val chosenCategory = viewModel.categories[0]
        setupProviderGrid(viewModel.getProvidersForCategory(chosenCategory))
        setupCategoryList(viewModel.categories)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as JaldeTiaActivity).setHeaderTitle("Select Load Product")
    }

    private fun setupCategoryList(categories: ArrayList<String>) {
        val jaldeTiaProductSelectionBinding = binding
        val categoryList = jaldeTiaProductSelectionBinding.categoryList
        categoryList.setHasFixedSize(true)
        categoryList.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // The click lambda passes this binding and list to the companion helper, which rebuilds
        // the provider grid for the tapped category.
        val jaldeTiaCategoryAdapter = CategoryAdapter(
            categories,
            0,
            onItemClickListener = { chosenCategory ->
                showProvidersForCategory(
                    jaldeTiaProductSelectionBinding,
                    this,
                    categoryList,
                    chosenCategory
                )
            }
        )
        categoryList.adapter = jaldeTiaCategoryAdapter

        // Adds the spacing decoration only when the list has none yet, so a repeated setup cannot
        // stack a second set of offsets.
        if (categoryList.itemDecorationCount < 1) {
            categoryList.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Example: with 5 categories lastPosition is 4, so items 0 to 3 get a right
                    // gap of categorySpacing and item 4 ends flush with the list edge.
                    val lastPosition = parent.adapter!!.itemCount - 1
                    val currentPosition = parent.getChildAdapterPosition(view)
                    // Read from resources on every offset pass and truncated to whole pixels by
                    // toInt.
                    val padding = categoryList.resources.getDimension(Dimen.categorySpacing).toInt()
                    if (currentPosition != lastPosition) { // last item will not get padding
                        outRect.right = padding
                    }
                }
            })
        }
    }

    private fun setupProviderGrid(providerList: List<Pair<String, String>>) {
        val jaldeTiaProductSelectionBinding = binding
        val categoryGrid = jaldeTiaProductSelectionBinding.providerGrid
        // Four providers per row; clicks on this first grid go through onGridProviderSelected.
        categoryGrid.layoutManager = GridLayoutManager(requireContext(), 4)
        val providerAdapter = ProviderAdapter(
            requireContext(),
            providerList,
            onItemClickListener = { chosenProvider ->
                onGridProviderSelected(this, categoryGrid, chosenProvider)
            }
        )
        categoryGrid.adapter = providerAdapter

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than with the view, so it is registered once per fragment
        // instance.
        addBackCallback()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the fragment holds no view after it is destroyed; the
        // binding getter throws from here on.
        _binding = null
    }

    private fun addBackCallback() {
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }
        // Passing the fragment as lifecycle owner ties the callback to the fragment's lifecycle,
        // so it handles back only while that lifecycle is active and is removed when the fragment
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    companion object {
        /**
         * Companion helpers take the fragment as a parameter and reach its private viewModel
         * through it.
         */
        private fun showProvidersForCategory(
            binding: JaldeTiaProductSelectionBinding,
            fragment: JaldeTiaProductSelectionFragment,
            categoryList: RecyclerView,
            chosenCategory: String
        ) {
            DebugLog.logDebug("the chosen category is $chosenCategory")
            // Passing false swaps adapters without recycling the current item views, so the new
            // adapter can reuse them; clicks in the new grid go through onCategoryProviderSelected
            // instead of onGridProviderSelected.
            binding.providerGrid.swapAdapter(
                ProviderAdapter(
                    onItemClickListener = { chosenProvider ->
                        onCategoryProviderSelected(
                            fragment,
                            categoryList,
                            chosenProvider
                        )
                    },
                    context = fragment.requireContext(),
                    loadProviderList = fragment.viewModel.getProvidersForCategory(
                        chosenCategory
                    )
                ), false
            )
        }

        private fun onGridProviderSelected(
            fragment: JaldeTiaProductSelectionFragment,
            categoryGrid: RecyclerView,
            chosenProvider: String
        ) {
            // The provider must be stored before navigating so the SKU list reads the new choice
            // when it builds its title and list.
            fragment.viewModel.setSelectedProvider(chosenProvider)
            categoryGrid.findNavController().navigate(AppIds.actionToSkuList)
        }

        private fun onCategoryProviderSelected(
            fragment: JaldeTiaProductSelectionFragment,
            categoryList: RecyclerView,
            chosenProvider: String
        ) {
            // Same steps as onGridProviderSelected, but the NavController is looked up from the
            // category list view.
            fragment.viewModel.setSelectedProvider(chosenProvider)
            categoryList.findNavController().navigate(AppIds.actionToSkuList)
        }
    }
}
