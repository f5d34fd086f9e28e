/*
 * Shows a list of Pag-IBIG payment cards and starts the bill payment screen for the card the user
 * picks. In onCreate, the label array, icon array and action list are joined by index into
 * PaymentCard objects. onViewCreated hands those cards to a RecyclerView with a vertical layout
 * and bottom spacing between items. Each action adds its extras to one shared Intent before
 * starting the activity. Back presses navigate up through the navigation controller.
 */
package com.dorvoria.mobilewallet.activities.hppagibigservices

import android.content.Intent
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
import app.binding.PagIbigServicesPaymentsBinding
import pagibig.PaymentCard
import pagibig.PaymentCardAdapter
import app.res.Dimen
import app.res.Layout
import app.res.StringResourceIds
import app.ui.DrawerHelper
import com.dorvoria.mobilewallet.activities.BillsPaymentActivity

class PagIbigServicesPaymentsFragment : Fragment() {
    //region Private Fields
    private lateinit var paymentCardList: MutableList<PaymentCard>
    //endregion
    
    //region Private Properties
    private var binding: PagIbigServicesPaymentsBinding? = null
    /**
     * The labels, icons and actions are lazy, so they read resources and the context only when
     * first used. That first use is loadPaymentCards in onCreate, after the fragment is attached.
     */
    private val labels: List<String> by lazy {
        createLabels()
    }
    
    private val iconArray: TypedArray by lazy {
        createIcons()
    }
    
    private val actions: List<() -> Unit> by lazy {
        createActions()
    }
    
    /**
     * Throws if read before onCreateView or after onDestroyView, because binding is null then.
     */
    private val requireBinding: PagIbigServicesPaymentsBinding
        get() = binding!!
    //endregion
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attach leaves adding the root to the container to the fragment
        // framework.
        binding = PagIbigServicesPaymentsBinding.inflate(inflater, container, false)
        
        return requireBinding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        with(requireBinding) {
            titleHeader.text = getString(StringResourceIds.pagIbigPaymentsTitle)
            rvPagIbigPayments.run {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(requireContext())
                val itemWidth = this@PagIbigServicesPaymentsFragment.resources.getDimension(Dimen.cardDimension)
                // The list is already full here because onCreate runs before onViewCreated.
                adapter = PaymentCardAdapter(paymentCardList, itemWidth)
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        
                        // This is the last adapter index. For six cards it is 5, so positions 0 to
                        // 4 get bottom spacing and the last card gets none.
                        val size = parent.adapter!!.itemCount - 1
                        val currentPosition = parent.getChildAdapterPosition(view)
                        val itemSpacing = this@PagIbigServicesPaymentsFragment.resources.getDimension(Dimen.itemSpacing).toInt()
                        
                        if (currentPosition != size)
                            outRect.bottom = itemSpacing
                    }
                })
            }
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        loadPaymentCards()
        registerBackCallback()
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references when the view is destroyed while the fragment instance stays
        // alive.
        this.binding = null
    }
    
    //region Private Methods
    private fun registerBackCallback() = requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().navigateUp()
        }
    })
    
    private fun loadPaymentCards() {
        paymentCardList = mutableListOf()
        
        // The number of labels sets the number of cards. The icon array and the six-item action
        // list are read at the same index, so neither may be shorter than the label array.
        for (index in labels.indices)
            // If an icon slot holds no resource, getResourceId returns -1.
            paymentCardList.add(
                PaymentCard(
                    icons.getResourceId(index, -1),
                    labels[index],
                    actions[index]
                )
            )
        
        // Frees the TypedArray. The lazy iconArray still holds this recycled object, so icons must
        // not be read again after this point.
        icons.recycle()
    }
    
    private fun createLabels(): List<String> =
        resources.getStringArray(Layout.pagIbigServiceLabels).toList()
    
    private fun createIcons(): TypedArray =
        resources.obtainTypedArray(Layout.pagIbigServiceIcons)
    
    private fun createActions(): List<() -> Unit> = buildList {
        // Every launcher lambda below writes its extras onto this one Intent and then starts it,
        // so extras set by an earlier tap are still present on later launches.
        val commonIntent = Intent(requireContext(), BillsPaymentActivity::class.java).apply {
            putExtra("toolbar_key", "quick")
            putExtra("show_favorite_biller_button_key", true)
            putExtra(DrawerHelper.balanceKey, DrawerHelper.transferNote)
            putExtra("from_pagibig_services", true)
        }
        
        // All launchers use request code 1024.
        val launchMembershipSavings: () -> Unit = {
            commonIntent.putExtra("pagibig_service_biller_code", "356")
            commonIntent.putExtra("pagibig_service_payment_type", "Membership Savings")
            startActivityForResult(commonIntent, 1024)
        }
        
        val launchModifiedSavings: () -> Unit = {
            commonIntent.putExtra("pagibig_service_biller_code", "356")
            commonIntent.putExtra("pagibig_service_payment_type", "Modified Pag-IBIG II Savings")
            startActivityForResult(commonIntent, 1024)
        }
        
        val launchShortTermLoan: () -> Unit = {
            commonIntent.putExtra("pagibig_service_biller_code", "356")
            commonIntent.putExtra("pagibig_service_payment_type", "Short-Term Loan")
            startActivityForResult(commonIntent, 1024)
        }
        
        val launchCalamityLoan: () -> Unit = {
            commonIntent.putExtra("pagibig_service_biller_code", "356")
            commonIntent.putExtra("pagibig_service_payment_type", "Calamity Loan")
            startActivityForResult(commonIntent, 1024)
        }
        
        val launchHousingLoan: () -> Unit = {
            commonIntent.putExtra("pagibig_service_biller_code", "356")
            commonIntent.putExtra("pagibig_service_payment_type", "Housing Loan")
            startActivityForResult(commonIntent, 1024)
        }
        
        val launchOtherService: () -> Unit = {
            commonIntent.putExtra("pagibig_service_biller_code", "446")
            startActivityForResult(commonIntent, 1024)
        }
        
        // Insertion order must match the order of the label and icon resource arrays, because
        // cards pair the three by index.
        add(launchMembershipSavings)
        add(launchModifiedSavings)
        add(launchShortTermLoan)
        add(launchCalamityLoan)
        add(launchHousingLoan)
        add(launchOtherService)
    }
    
    /**
     * Gives loadPaymentCards access to the lazily obtained TypedArray.
     */
    private val icons: TypedArray
        get() = iconArray
    //endregion
    
    companion object
}
