/*
 * Shows the load-buying home screen: category tabs, a provider grid and a swipe-to-remove list of
 * favourite loads, all driven by a view model shared with the host activity. After the view is
 * created, four collectors watch the view model's flows and share one loading dialog. A successful
 * catalogue load fills categories and providers and then asks for favourites. Deleting a favourite
 * (swipe, then confirm) reports back through another flow, which reloads the favourites. Taps on
 * providers or favourites store the choice in the view model before navigating, so the next screen
 * reads it from there.
 */
package com.dorvoria.mobilewallet.activities.jaldetia

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvoria.mobilewallet.network.models.FavoriteLoadDetails
import com.dorvoria.mobilewallet.tools.DebugLog
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.ResultWrapper
import app.jaldetia.JaldeTiaViewModel
import com.google.android.material.divider.MaterialDividerItemDecoration
import app.loads.CategoryAdapter
import app.loads.FrequentLoadAdapter
import app.loads.ProviderAdapter
import kotlinx.coroutines.launch
import databinding.FragmentBuyLoadHomeBinding
import app.ui.AppConfig

class JaldeTiaHomeFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws
     * IllegalStateException outside that window.
     */
    private var binding: FragmentBuyLoadHomeBinding? = null
    /**
     * Kept so each call to showFavorites can detach the previous helper before attaching a new
     * one.
     */
    private var favoritesTouchHelper: ItemTouchHelper? = null
    /**
     * Scoped to the activity, so the other screens navigated to from here read the same selections
     * set on this screen.
     */
    private val viewModel: JaldeTiaViewModel by activityViewModels()

    private fun getBinding(): FragmentBuyLoadHomeBinding {
        // checkNotNull turns a call made after onDestroyView into an IllegalStateException.
        return checkNotNull(binding)
    }

    // Its own JVM name: the delegated viewModel property already has a getViewModel getter.
    @JvmName("sharedViewModel")
    private fun getViewModel(): JaldeTiaViewModel {
        return viewModel
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with the fragment as lifecycle owner, so the callback is active
        // only while this fragment is at least STARTED.
        registerBackHandler()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentBuyLoadHomeBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding lets the inflated views be collected after the view is destroyed,
        // while the fragment instance itself may live on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as JaldeTiaActivity).setHeaderTitle("Buy Load")
        observeViewModel()
    }

    private fun registerBackHandler() {
        val backPressed = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back closes the whole activity instead of popping a navigation entry.
                requireActivity().finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressed)
    }

    private fun observeViewModel() {
        // A single dialog shared by the three result collectors: any of them can show it, and any
        // later result can dismiss it.
        var dialog: AlertDialog = DialogUtils.createLoadingDialog(requireActivity())
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is STARTED. It is cancelled on stop and started
            // again on start, so each flow is collected afresh.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    collectLoadState(dialog)
                }

                launch {
                    collectFrequentLoads(dialog)
                }

                launch {
                    collectDeleteLoad(dialog)
                }

                launch {
                    collectErrorMessage()
                }

            }
        }
    }

    private suspend fun collectLoadState(dialog: AlertDialog) {
        getViewModel().statusFlow.collect { result ->
            when (result) {
                is ResultWrapper.MessageResult -> {
                    DebugLog.logDebug("Buy load loading")
                    dialog.show()
                }

                is ResultWrapper.ErrorResult -> {
                    dialog.dismiss()
                    // An unauthorized code is handled by the activity. Any other error, or a null
                    // code, falls through to the message dialog.
                    if (result.code != null && result.code == AppConfig.httpUnauthorizedCode) {
                        (requireActivity() as JaldeTiaActivity).showUnsuccessfulResponse(
                            result.code,
                            requireActivity()
                        )
                    } else {
                        DialogUtils.showMessageDialog(
                            requireContext(),
                            result.message,
                            false,
                            object : DialogUtils.DialogCallback {
                                override fun onCancel() {
                                }

                                override fun onConfirm() {
                                    // Confirming the error closes the screen. Without a catalogue
                                    // there is nothing to choose from.
                                    requireActivity().finish()
                                }
                            }
                        )
                    }
                }

                is ResultWrapper.SuccessResult -> {
                    dialog.dismiss()
                    // The first category becomes the default selection. This needs a non-empty
                    // categories list, since index 0 would otherwise throw.
                    getViewModel().setSelectedCategory(getViewModel().categories[0])
                    showCategories(getViewModel().categories)
                    // The initial grid gets the full provider list, with no "See More" truncation.
                    // The truncation is applied only in onCategoryChosen.
                    showProviders(getViewModel().getProvidersForCategory(getViewModel().getSelectedCategory()))
                    // Favourites are requested only after the catalogue succeeds, because
                    // showFavorites matches them against the view model's loadList.
                    getViewModel().loadFrequentlyBoughtLoads(requireActivity())
                }
            }
        }
    }

    private suspend fun collectFrequentLoads(dialog: AlertDialog) {
        getViewModel().favoriteLoadsFlow.collect { result ->
            when (result) {
                is ResultWrapper.MessageResult -> {
                    DebugLog.logDebug("frequently bought load loading")
                    dialog.show()
                }

                is ResultWrapper.ErrorResult -> {
                    dialog.dismiss()
                    if (result.code != null && result.code == AppConfig.httpUnauthorizedCode) {
                        (requireActivity() as JaldeTiaActivity).showUnsuccessfulResponse(
                            result.code,
                            requireActivity()
                        )
                    } else {

                        DialogUtils.showAlertDialog(
                            requireContext(),
                            result.message
                        )
                    }
                }

                is ResultWrapper.SuccessResult -> {
                    dialog.dismiss()
                    // Unlike the catalogue error, these errors show a plain alert and leave the
                    // screen open.
                    showFavorites(result.value!!)
                }
            }
        }
    }

    private suspend fun collectDeleteLoad(dialog: AlertDialog) {
        getViewModel().promptResult.collect { result ->
            when (result) {
                is ResultWrapper.ErrorResult -> {
                    dialog.dismiss()
                    if (result.code != null && result.code == AppConfig.httpUnauthorizedCode) {
                        (requireActivity() as JaldeTiaActivity).showUnsuccessfulResponse(
                            result.code,
                            requireActivity()
                        )
                    } else {

                        DialogUtils.showAlertDialog(
                            requireContext(),
                            result.message
                        )
                    }
                }

                is ResultWrapper.MessageResult -> {
                    DebugLog.logDebug("delete load loading")
                    dialog.show()
                }

                is ResultWrapper.SuccessResult -> {
                    dialog.dismiss()
                    // A successful delete reloads the favourites, and collectFrequentLoads then
                    // redraws the list.
                    getViewModel().loadFrequentlyBoughtLoads(requireActivity())
                }
            }
        }
    }

    private suspend fun collectErrorMessage() {
        getViewModel().loadingState.collect { message ->
            if (message.isNotBlank()) {
                DialogUtils.showAlertDialog(
                    requireContext(),
                    message
                )
            }
        }
    }

    private fun showCategories(categories: ArrayList<String>) {
        val binding = getBinding()
        val recyclerView = binding.rvCategories
        recyclerView.setHasFixedSize(true)
        // The adapter receives 0 as its second argument, matching the default first category set
        // in collectLoadState.
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        recyclerView.adapter = CategoryAdapter(categories, 0) { item ->
            onCategoryChosen(binding, recyclerView, item)
        }

        // The decoration is added only once, because showCategories runs on every successful
        // catalogue load and would otherwise stack spacing.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(ItemSpacingDecoration(recyclerView))
        }
        getBinding().categoriesSection.visibility = View.VISIBLE
    }

    /**
     * Adds right-hand spacing after every category chip except the last. Example: with 5 items,
     * adapterCount is 4, so positions 0 to 3 get the spacing and position 4 gets none.
     */
    private class ItemSpacingDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val adapterCount = parent.adapter!!.itemCount - 1
            val viewAdapterPosition = parent.getChildAdapterPosition(view)

            val itemMarginBottom = recyclerView.resources.getDimension(com.dorvoria.mobilewallet.R.dimen.category_item_spacing).toInt()
            // Only outRect.right is set, so chips in the horizontal list get gaps between them but
            // none at the far end.
            if (viewAdapterPosition != adapterCount) {
                outRect.right = itemMarginBottom
            }
        }
    }

    /**
     * Updates the selected category and replaces the provider grid with that category's providers.
     */
    private fun onCategoryChosen(
        binding: FragmentBuyLoadHomeBinding,
        recyclerView: RecyclerView,
        item: String
    ) {
        viewModel.setSelectedCategory(item)
        DebugLog.logDebug("the chosen category is $item")

        // More than 8 providers: show the first 7 and a "See More" entry
        val providers = ArrayList<Pair<String, String>>()
        val providerList = viewModel.getProvidersForCategory(item)
        // Example: 8 providers are shown as they are. With 10 providers, the first 7 are kept and
        // "See More" is appended, giving 8 cells in the 4-column grid.
        if (providerList.size <= 8) {
            providers.addAll(providerList)
        } else {
            providers.addAll(providerList.subList(0, 7))
            providers.add(Pair("See More", "seemore"))
        }

        // swapAdapter with false discards the old views. The new adapter routes taps to
        // onProviderChosen, which understands the "See More" entry.
        binding.rvProviders.swapAdapter(ProviderAdapter(requireContext(), providers) {onProviderChosen(recyclerView, it)}, false)
    }

    private fun showFavorites(favorites: List<FavoriteLoadDetails>) {
        val tempFavoriteList = ArrayList<FavoriteLoadDetails>()
        val recyclerView = getBinding().rvFavorites
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // Keeps only favourites whose sku matches an entry in loadList, ignoring case. The break
        // adds each favourite at most once, however many loads match it.
        favorites.forEach { frequentBoughtLoad ->
            for (elObject in getViewModel().loadList) {
                if (frequentBoughtLoad.sku.equals(elObject.sku, true)) {
                    tempFavoriteList.add(frequentBoughtLoad)
                    break
                }
            }
        }

        // The adapter gets the filtered list and the full loadList together with the account
        // number.
        recyclerView.adapter = FrequentLoadAdapter(
            tempFavoriteList,
            getViewModel().loadList,
            getViewModel().accountNumber,
            requireContext(),
            { item ->
                onFavoriteChosen(recyclerView, item)
            })

        if (recyclerView.itemDecorationCount < 1) {
            val itemDecoration = MaterialDividerItemDecoration(requireContext(), MaterialDividerItemDecoration.VERTICAL)
            // No divider after the last row.
            itemDecoration.isLastItemDecorated = false
            itemDecoration.dividerColor = ContextCompat.getColor(requireContext(), com.dorvoria.mobilewallet.R.color.divider_color)
            recyclerView.addItemDecoration(itemDecoration)
        }

        // The section is hidden when no favourite matched a known load, even if the server
        // returned favourites.
        getBinding().favoritesSection.visibility = if (tempFavoriteList.isEmpty()) View.GONE else View.VISIBLE

        // The callback holds the same filtered list the adapter shows, so swipe positions map onto
        // the same items.
        val swipeToRemoveCallback = SwipeToRemoveCallback(tempFavoriteList, this)
        // Detaching the old helper first keeps exactly one swipe handler on the list after
        // repeated reloads.
        favoritesTouchHelper?.attachToRecyclerView(null)
        favoritesTouchHelper = ItemTouchHelper(swipeToRemoveCallback)
        favoritesTouchHelper?.attachToRecyclerView(getBinding().rvFavorites)
    }

    /**
     * Drag flags are 0 and onMove returns false, so rows can only be swiped toward the start or
     * left edge, never reordered.
     */
    private inner class SwipeToRemoveCallback(
        private val favorites: List<FavoriteLoadDetails>,
        private val fragment: JaldeTiaHomeFragment
    ) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START or ItemTouchHelper.LEFT) {
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder,
        ): Boolean {
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // Looks up the swiped favourite by adapter position. If that lookup throws, the
            // previous position is used instead.
            val favoriteToDelete = try {
                favorites[viewHolder.adapterPosition]
            } catch (e: Exception) {
                favorites[viewHolder.adapterPosition - 1]
            }


            // The favourite is not removed here. Removal happens only if the user confirms,
            // through RemoveFavoriteConfirmCallback.
            DialogUtils.showConfirmDialog(
                fragment.requireContext(),
                "Remove Favorite",
                "Are you sure you want to remove this load product from favorite?",
                false,
                "Yes",
                "No",
                RemoveFavoriteConfirmCallback(fragment, favoriteToDelete)
            )
            val adapter = fragment.getBinding().rvFavorites.adapter!!
            // Rebinding the swiped row brings it back into place while the confirm dialog is open.
            // If the delete is confirmed, the later reload removes it.
            adapter.notifyItemChanged(viewHolder.adapterPosition)
        }

        override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
            // A row counts as swiped once it is dragged past half its width.
            return 0.5f
        }

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            // The red background and icon are drawn only during a swipe, and the default row
            // translation is applied only in this branch.
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                //delete background
                val itemView = viewHolder.itemView
                val background = ColorDrawable()
                background.color = ContextCompat.getColor(fragment.requireContext(), com.dorvoria.mobilewallet.R.color.swipe_delete_background)
                // dX is negative when swiping left, so the rectangle runs from right + dX to right
                // and covers exactly the gap the row has left.
                background.setBounds(
                    itemView.right + dX.toInt(),
                    itemView.top,
                    itemView.right,
                    itemView.bottom
                )
                background.draw(c)

                //delete icon
                val deleteIcon = ContextCompat.getDrawable(fragment.requireContext(), com.dorvoria.mobilewallet.R.drawable.ic_delete)
                // Uses the icon's vertical gap as its right inset too. Example: a 72px row with a
                // 24px icon gives margin 24, so the icon spans right-48 to right-24 horizontally
                // and top+24 to top+48 vertically.
                val margin = (itemView.height - deleteIcon!!.intrinsicHeight) / 2
                val iconTop = itemView.top + (itemView.height - deleteIcon.intrinsicHeight) / 2
                val iconBottom = iconTop + deleteIcon.intrinsicHeight

                deleteIcon.setBounds(
                    itemView.right - margin - deleteIcon.intrinsicWidth,
                    iconTop,
                    itemView.right - margin,
                    iconBottom
                )
                deleteIcon.setTint(fragment.requireContext().getColor(com.dorvoria.mobilewallet.R.color.swipe_delete_icon))
                deleteIcon.draw(c)

                super.onChildDraw(
                    c,
                    recyclerView,
                    viewHolder,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
            }
        }
    }

    /**
     * Holds the fragment and the chosen favourite until the user answers. Cancelling does nothing,
     * and the row stays because onSwiped already rebound it.
     */
    private class RemoveFavoriteConfirmCallback(
        private val fragment: JaldeTiaHomeFragment,
        private val details: FavoriteLoadDetails
    ) : DialogUtils.DialogCallback {
        override fun onCancel() {
        }

        override fun onConfirm() {
            // Deletes by sku. The outcome arrives through promptResult in collectDeleteLoad.
            fragment.getViewModel().deleteFrequentlyBoughtLoad(fragment.requireActivity(), details.sku)
        }

    }

    private fun showProviders(providers: List<Pair<String, String>>) {
        val recyclerView = getBinding().rvProviders
        // Four-column grid for the initial full provider list.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        recyclerView.adapter = ProviderAdapter(requireContext(), providers) {onProviderTapped(recyclerView, it)}
    }

    /**
     * Used only for the initial grid, which never contains a "See More" entry, so every tap goes
     * straight to the products screen.
     */
    private fun onProviderTapped(recyclerView: RecyclerView, item: String) {
        viewModel.setSelectedProvider(item)
        recyclerView.findNavController().navigate(com.dorvoria.mobilewallet.R.id.action_jaldeTiaHomeFragment_to_jaldeTiaProductsFragment)
    }

    private fun onProviderChosen(recyclerView: RecyclerView, item: String) {
        // The "See More" entry built in onCategoryChosen opens provider search instead of
        // selecting a provider.
        if (item == "See More") {
            recyclerView.findNavController().navigate(com.dorvoria.mobilewallet.R.id.action_jaldeTiaHomeFragment_to_jaldeTiaSearchProviderFragment)
        } else {
            viewModel.setSelectedProvider(item)
            recyclerView.findNavController().navigate(com.dorvoria.mobilewallet.R.id.action_jaldeTiaHomeFragment_to_jaldeTiaProductsFragment)
        }
    }

    private fun onFavoriteChosen(
        recyclerViewHelper: RecyclerView,
        item: FavoriteLoadDetails,
    ) {
        // The load is found again from the catalogue by the favourite's sku, and the saved mobile
        // number is preset, so the pay screen opens already filled in.
        getViewModel().setSelectedLoad(getViewModel().findLoadBySku(item.sku))
        getViewModel().setMobileNumber(item.celno)
        recyclerViewHelper.findNavController().navigate(com.dorvoria.mobilewallet.R.id.action_jaldeTiaHomeFragment_to_jaldeTiaViewPayBillsFragment)
    }

}
