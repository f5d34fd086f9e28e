/*
 * Lists the load providers for the category chosen earlier in the shared JaldeTiaViewModel as a
 * four-column grid; a tap stores the provider in that view model and navigates to the
 * provider-loads destination. The view model is scoped to the activity, so the selection outlives
 * this fragment and can be read by the next screens. Back presses go to the nav controller,
 * stepping up one destination.
 */
package com.dorvoria.mobilewallet.activities.jaldetia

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
import androidx.recyclerview.widget.RecyclerView
import databinding.SeeMoreLoadFromCategoryBinding
import app.jaldetia.JaldeTiaViewModel
import app.loads.ProviderAdapter
import app.res.AppIds

class SeeMoreLoadFromCategoryFragment : Fragment() {

    /**
     * Set in onCreateView; reading binding before that throws.
     */
    private var _binding: SeeMoreLoadFromCategoryBinding? = null
    private val binding: SeeMoreLoadFromCategoryBinding get() = _binding!!

    private val viewModel: JaldeTiaViewModel by activityViewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Handle back through the fragment's nav controller
        val callback = object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@SeeMoreLoadFromCategoryFragment.findNavController().navigateUp()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            this, callback)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = SeeMoreLoadFromCategoryBinding.inflate(inflater, container, false)

        // Show providers for selected category
        val providers = viewModel.getProvidersForCategory(viewModel.getSelectedCategory())
        setupProviderGrid(providers)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Creates the header in the jaldetia Activity
        (requireActivity() as JaldeTiaActivity).setHeaderTitle("Select a ${viewModel.getSelectedCategory()} Load")
    }

    private fun setupProviderGrid(providers: List<Pair<String, String>>) {
        val rView = binding.recyclerView

        rView.layoutManager = GridLayoutManager(requireContext(), 4)
        rView.adapter = ProviderAdapter(
            requireContext(),
            providers,
            { selectedProvider ->
                onProviderSelected(rView, selectedProvider)
            }
        )
    }

    /**
     * The provider is saved before navigating so the next destination can read it; the nav
     * controller is looked up from the grid view.
     */
    private fun onProviderSelected(recyclerView: RecyclerView, provider: String) {
        viewModel.setSelectedProvider(provider)

        val navController = recyclerView.findNavController()
        navController.navigate(AppIds.providerLoads)
    }

    companion object
}
