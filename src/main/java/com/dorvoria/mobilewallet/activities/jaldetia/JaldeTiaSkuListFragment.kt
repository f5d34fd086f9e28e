/*
 * Lists the loads of the provider chosen on the previous screen and lets the user filter them with
 * a search field, reading both from the activity-scoped JaldeTiaViewModel. The header title names
 * the selected provider. Each text change asks searchLoads for matches to the trimmed query and
 * replaces the list's layout manager and adapter. Choosing a load from the full list or the
 * filtered list stores it in the view model, passes an empty mobile number and navigates along
 * AppIds.actionToLoadDetails. Back navigates up.
 */
package com.dorvoria.mobilewallet.activities.jaldetia

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.LoadingListAdapter
import app.jaldetia.JaldeTiaViewModel
import com.dorvoria.mobilewallet.network.models.ELoadingListDetails
import app.binding.JaldeTiaSkuListBinding
import app.res.AppIds

class JaldeTiaSkuListFragment : Fragment() {
    private var _binding: JaldeTiaSkuListBinding? = null
    /**
     * Non-null accessor that throws outside the span between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Shared with the product selection screen, which stores the selected provider before
     * navigating here.
     */
    private val viewModel: JaldeTiaViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = JaldeTiaSkuListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val jaldeTiaActivity = requireActivity() as JaldeTiaActivity

        val headerTitle = "Select a ${viewModel.getSelectedProvider()} Load"
        jaldeTiaActivity.setHeaderTitle(headerTitle)
        setupSkuList()
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the title each time the fragment resumes, not only when its view is created.
        val headerTitle = "Select a ${viewModel.getSelectedProvider()} Load"
        (requireActivity() as JaldeTiaActivity).setHeaderTitle(headerTitle)
    }

    private fun setupSkuList() {
        val smsLoadSkuListBinding = binding
        smsLoadSkuListBinding.skuList.run {
            layoutManager = LinearLayoutManager(requireContext())
            // The first adapter shows loadsForSelectedProvider, and its clicks go to
            // onSkuSelected.
            adapter = LoadingListAdapter(
                requireContext(),
                viewModel.loadsForSelectedProvider
            ) { chosenSku ->
                onSkuSelected(this@JaldeTiaSkuListFragment, chosenSku)
            }
        }

        smsLoadSkuListBinding.searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every text change; trimming means a query such as "  abc " is searched
                // as "abc".
                val newLoadList = viewModel.searchLoads(
                    sequence.toString().trim()
                )

                smsLoadSkuListBinding.skuList.run {
                    // A fresh layout manager and adapter are built on each change instead of
                    // updating the existing adapter in place.
                    layoutManager = LinearLayoutManager(requireContext())
                    // Results use onSearchedSkuSelected, which clears the mobile number already
                    // entered.
                    adapter = LoadingListAdapter(
                        requireContext(),
                        newLoadList
                    ) { chosenSku ->
                        onSearchedSkuSelected(this@JaldeTiaSkuListFragment, chosenSku)
                    }
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addBackCallback()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding; the search listener's captured binding still refers to the
        // destroyed view.
        _binding = null
    }

    private fun addBackCallback() {
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }
        // Bound to the fragment's lifecycle, so back is handled here only while the fragment's
        // lifecycle is active.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    companion object {
        private fun onSkuSelected(fragment: JaldeTiaSkuListFragment, chosenSku: ELoadingListDetails) {
            // The load is stored before navigating so the details screen can read it from the
            // shared view model.
            fragment.viewModel.setSelectedLoad(chosenSku)
            fragment.viewModel.setMobileNumber("")
            fragment.findNavController().navigate(AppIds.actionToLoadDetails)
        }

        // Selecting from search results also resets the mobile number
        private fun onSearchedSkuSelected(fragment: JaldeTiaSkuListFragment, chosenSku: ELoadingListDetails) {
            fragment.viewModel.setSelectedLoad(chosenSku)
            fragment.viewModel.setMobileNumber("")
            fragment.findNavController().navigate(AppIds.actionToLoadDetails)
        }
    }
}
