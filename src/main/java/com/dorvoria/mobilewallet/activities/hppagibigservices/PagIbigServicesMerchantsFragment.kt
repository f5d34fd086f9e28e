/*
 * Lists partner merchants fetched through a view model and lets the user filter them with a search
 * query. onCreate builds the view model from a network-backed repository, shows a progress dialog
 * and starts collecting partners. Each non-empty result replaces the list adapter and reapplies
 * the stored query. Typing in the search view saves the query in the view model and filters the
 * current adapter directly.
 */
package com.dorvoria.mobilewallet.activities.hppagibigservices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvoria.mobilewallet.tools.DialogUtils
import databinding.PagIbigServicesMerchantsBinding
import kotlinx.coroutines.launch
import merchants.MerchantsViewModel
import merchants.MerchantsViewModelFactory
import merchants.NetworkClient
import pagibig.PartnersRepository

class PagIbigServicesMerchantsFragment : Fragment() {

    private var binding: PagIbigServicesMerchantsBinding? = null
    private lateinit var viewModel: MerchantsViewModel
    private val progressDialog by lazy { createProgressDialog() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Uses the application context, so the client does not hold on to the activity.
        val networkClient = NetworkClient(requireActivity().applicationContext)

        // Scoped to this fragment, so the same view model and its data survive configuration
        // changes.
        viewModel = ViewModelProvider(
            this,
            MerchantsViewModelFactory(PartnersRepository(networkClient)),
        ).get(MerchantsViewModel::class.java)

        // Stays up until a non-empty partner list arrives; an empty list leaves it showing.
        progressDialog.show()

        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = PagIbigServicesMerchantsBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = requireBinding()

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(requireContext(), LinearLayoutManager(requireContext()).orientation)
        )

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Hides the keyboard; returning false leaves SearchView's default submit handling
                // in place.
                binding.searchView.clearFocus()
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // The query is saved first so that a later adapter rebuild can reapply it; the as?
                // cast skips filtering while no adapter has been set yet.
                viewModel.setSearchQuery(newText)
                (binding.recyclerView.adapter as? PagIbigServicesMerchantsListAdapter)?.filter(newText)
                return false
            }
        })
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on each start. The view already exists
            // by then, so requireBinding finds a binding.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.partners.collect {
                    if (viewModel.partners.value.isNotEmpty()) {
                        val binding = requireBinding()
                        progressDialog.dismiss()
                        // A new adapter is built from the current partners on each emission, so
                        // the saved query is reapplied right after it to keep the shown rows
                        // matching the search text.
                        binding.recyclerView.adapter = PagIbigServicesMerchantsListAdapter(viewModel.partners.value.toMutableList(), viewModel.partners.value)
                        (binding.recyclerView.adapter as PagIbigServicesMerchantsListAdapter).filter(viewModel.searchQuery.value)
                    }
                }
            }
        }
    }

    private fun createProgressDialog(): AlertDialog {
        return DialogUtils.createProgress(requireActivity())
    }

    private fun requireBinding() = binding!!
}
