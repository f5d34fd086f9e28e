/*
 * Shows the Pag-IBIG services menu as a vertical list of cards and routes taps on them. In
 * onCreate, before any view exists, the three lazy resources are matched by index into
 * serviceCardList, so the i-th name gets the i-th icon and the i-th click action. onViewCreated
 * then hands that list to the adapter. The back callback, also registered in onCreate, finishes
 * the host activity rather than popping the navigation stack.
 */
package com.dorvoria.mobilewallet.activities.hppagibigservices

import android.content.res.TypedArray
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvoria.mobilewallet.tools.DialogUtils
import app.binding.PagIbigServicesPaymentsBinding
import pagibig.PaymentCard
import pagibig.PaymentCardAdapter
import app.res.AppIds
import app.res.Dimen
import app.res.Layout
import app.res.StringResourceIds
import app.ui.DrawerHelper

class PagIbigServicesHomeFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared there so the fragment
     * keeps no reference to a destroyed view.
     */
    private var binding: PagIbigServicesPaymentsBinding? = null
    /**
     * Filled in onCreate, which the fragment lifecycle runs before onViewCreated reads it.
     */
    private lateinit var serviceCardList: MutableList<PaymentCard>
    private val icons by lazy { loadIcons() }
    private val serviceNames by lazy { loadServiceNames() }
    private val serviceActions by lazy { loadServiceActions() }

    private fun loadIcons(): TypedArray {
        return resources.obtainTypedArray(Layout.serviceIconsArray)
    }

    private fun loadServiceNames(): List<String> {
        return resources.getStringArray(Layout.serviceNamesArray).toList()
    }

    private fun loadServiceActions(): List<() -> Unit> {
        return createServiceActions()
    }

    private fun populateServiceCards() {
        serviceCardList = mutableListOf()
        // The names drive the loop, so the icons array and the action list need at least as many
        // entries as the names array. getResourceId returns -1 for an entry that is not a
        // resource.
        for (i in serviceNames.indices) {
            serviceCardList.add(
                PaymentCard(
                    icons.getResourceId(i, -1),
                    serviceNames[i],
                    serviceActions[i]
                )
            )
        }
        // The TypedArray is released once it has been read; icons is lazy, so it must not be used
        // again after this.
        icons.recycle()
    }

    private fun createServiceActions(): List<() -> Unit> {
        // Entries are matched to names by position, so this list must follow the order of the
        // names array.
        val actions = mutableListOf<() -> Unit>()

        actions.add { this.onAccountServiceClick() }

        actions.add { this.onApprovalServiceClick() }

        return actions
    }

    private fun onAccountServiceClick() {
        // A case-insensitive match on the drawer's pending message blocks navigation and shows an
        // invalid-account dialog instead.
        if (DrawerHelper.pendingMessage.equals("account_for_approval", true)) {
            DialogUtils.show(requireActivity(), requireActivity().getString(StringResourceIds.customerAccountIsInvalid))
        } else {
            findNavController().navigate(AppIds.accountDestination)
        }
    }

    private fun onApprovalServiceClick() {
        findNavController().navigate(AppIds.approvalDestination)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        populateServiceCards()
        setupBackHandler()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = PagIbigServicesPaymentsBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = requireBinding()
        binding.title.text = getString(StringResourceIds.commonTitle)
        binding.servicesList.setHasFixedSize(true)
        binding.servicesList.layoutManager = LinearLayoutManager(requireContext())

        binding.servicesList.adapter = PaymentCardAdapter(
            serviceCardList,
            resources.getDimension(Dimen.cardCornerRadius),
        )

        binding.servicesList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Despite its name, this is the last adapter position: with 4 items it is 3, so
                // positions 0 to 2 get the bottom margin and the last item gets none.
                val itemCount = parent.adapter!!.itemCount - 1
                val position = parent.getChildAdapterPosition(view)
                val bottomMargin = resources.getDimension(Dimen.itemBottomMargin).toInt()
                if (position != itemCount) {
                    outRect.bottom = bottomMargin // Add bottom margin except for the last item
                }
            }
        })
    }

    private fun setupBackHandler() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { requireActivity().finish() }
        }
        // Bound to this fragment's lifecycle, so the callback is active only while the fragment is
        // started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    /**
     * Throws if called outside the view lifecycle.
     */
    private fun requireBinding() = binding!!
}
